/*
 * Renders a chat row for a recalled message as centred notice text with no avatar. The text is the
 * message body, with a quoted prefix added when the message was not sent by this user. In
 * one-to-one chats the prefix is a fixed label; in group chats it is the sender's nickname.
 * Emoticons are converted to images, then an underline-free span is laid over the whole text.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.NoUnderlineSpan;

public class EaseChatRowReback extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowReback(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_reback_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.content);
    }


    @Override
    public void onSetUpView() {
        // Clears the inherited item click listener so taps on this notice row do nothing.
        itemClickListener = null;
        userAvatarView.setVisibility(View.GONE);//撤回消息不显示头像
        // The user is looked up on every bind, but only the group-chat branch reads it.
        EaseUser user = EaseUserUtils.getUserInfo(this.message.getFrom());
        CharSequence content = "";
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // Chat types other than Chat and GroupChat leave content empty, so the row shows blank
        // text.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            if (message.getBooleanAttribute("isMe", false)) {
                //显示撤回消息
                content = txtBody.getMessage();
            }else {//如果是对方发的,要显示"对方"
                content = "\"对方\""+ txtBody.getMessage();
            }
        } else if(message.getChatType() == EMMessage.ChatType.GroupChat){
            if (message.getBooleanAttribute("isMe", false)) {
                //显示撤回消息
                content = txtBody.getMessage();
            }else {//如果是对方发的,要显示用户昵称
                // getNick is preferred over getNick_name. For example, nick "Tom" and body "X"
                // give "\"Tom\"X".
                if (user.getNick() != null) {
                    content = "\"" + user.getNick() + "\"" + txtBody.getMessage();
                } else if(user.getNick_name()!=null){
                    content = "\"" + user.getNick_name() + "\"" +  txtBody.getMessage();
                }else{//如果都为空,则不显示
                    // Only hides the row: content stays empty and the text is still set below.
                    // Because rows can be reused, the visibility set here is not undone anywhere
                    // in this class.
                    setVisibility(View.GONE);
                }
            }

        }
        Spannable span = EaseSmileUtils.getSmiledText(context, content); //显示撤回消息内容
        //去掉下划线
        NoUnderlineSpan mNoUnderlineSpan =  new NoUnderlineSpan();
        // 设置内容
        contentView.setText(span,TextView.BufferType.SPANNABLE);//添加TextView.BufferType.SPANNABLE,不加则无效
        // After setText with the SPANNABLE buffer type the stored text is Spannable, so the span
        // can be added in place.
        if (contentView.getText() instanceof Spannable) {
            Spannable s = (Spannable)contentView.getText();
            // The span covers the whole text, from 0 to its length, and overrides underlines drawn
            // by link-style spans inside it.
            s.setSpan(mNoUnderlineSpan, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

    }

    @Override
    protected void onUpdateView() {
        // Refreshes the entire list rather than only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }
}
