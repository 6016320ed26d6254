/*
 * Base fragment that fills its account, user id, venue id and type fields from the application
 * singleton when created, and gives subclasses one reusable spinner progress dialog. The account
 * is looked up first because the other three lookups take it as their key. Subclasses show the
 * dialog with either overload and hide it with dissmissProgressDialog.
 */
package com.evdenex.manager.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdenex.manager.SportVenueApplication;

/**
 * 基类fragment
 */
public class BaseFragment extends Fragment {
    /**
     * Created on the first show and reused after that, so both show overloads and the dismiss
     * method act on the same dialog. It stays null until the first show, which is why dismissing
     * is guarded.
     */
    private ProgressDialog progDialog = null;
    private String text = "";
    public String userId = "";
    public String account = "";
    public String venueid = "";
    public String type = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each field is looked up only while it is still empty, so a value set before onCreate
        // runs is kept.
        if (TextUtils.isEmpty(account)) {
            account = SportVenueApplication.getInstance().getCurrentAccount(getActivity());
        }
        if (TextUtils.isEmpty(userId)) {
            userId = SportVenueApplication.getInstance().getUserDdhid(getActivity(), account);
        }
        if (TextUtils.isEmpty(venueid)) {
            venueid = SportVenueApplication.getInstance().getUserVenueid(getActivity(), account);
        }
        if (TextUtils.isEmpty(type)){
            type = SportVenueApplication.getInstance().getUserType(getActivity(),account);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returning null gives this fragment no view of its own, so a subclass with a layout must
        // override this.
        return null;
    }

    public void showProgressDialog() {
        if (progDialog == null)
            progDialog = new ProgressDialog(getActivity());
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在加载");
        progDialog.show();
    }

    public void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }


    /**
     * 弹出加载框
     *
     * @param content 加载框显示内容
     */
    public void showProgressDialog(String content, boolean cancel) {
        if (progDialog == null)
            progDialog = new ProgressDialog(getActivity());
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(cancel);
        // A null content keeps whatever message the dialog already had, such as the default set by
        // the no-argument overload.
        if (content != null) {
            progDialog.setMessage(content);
        }
        progDialog.show();
    }
}
