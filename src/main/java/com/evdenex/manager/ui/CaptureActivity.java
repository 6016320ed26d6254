/*
 * Scans QR codes from the camera preview and checks each decoded text with the server. The camera
 * is opened in onResume and released in onPause, and surfaceCreated attaches the preview surface
 * once it exists. Each preview frame is decoded with ZXing until one succeeds; mChecking then
 * blocks further decoding while the request runs. A reply with code 0 opens the order screen and
 * closes this one. Any other reply, unparsable JSON or a network failure clears mChecking, so
 * scanning resumes.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.evdenex.manager.R;
import com.evdenex.manager.ui.shoudan.ConfirmInfoActivity;
import com.evdenex.manager.ui.shoudan.OrderVerifyDetailActivity;
import com.evdenex.manager.ui.shoudan.bean.OrderInfo;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.URLDataConstant;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Scans a customer's QR code from the camera preview and checks it at the venue's QR endpoint;
 * a valid code opens its order for verification.
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	private Camera mCamera;
	/**
	 * True from a successful decode until a reply that does not leave the screen, so frames
	 * arriving meanwhile are dropped.
	 */
	private boolean mChecking;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opening here and releasing in onPause means the camera is held only while this screen is
		// in the foreground.
		mCamera = Camera.open();
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The frame callback is detached before stopping and releasing, so no frame is delivered
		// for a released camera.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (mCamera != null) {
				mCamera.setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (mChecking) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Treats the first width×height bytes of the frame as luminance, with the crop covering
		// the whole preview and no mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			// Set before the request is sent, so frames arriving while it is in flight return at
			// once instead of sending the same code again.
			mChecking = true;
			checkCode(code);
		} catch (ReaderException e) {
			// No QR code in this frame; the next one is tried.
		}
	}

	private void checkCode(String code) {
		OkGo.<String>get(URLDataConstant.VENUE_SHOW_QR)
				.tag(this)
				.params("userid", userId)
				.params("FKEY", FKEYUtil.obtainFKEY(userId))
				.params("venueid", venueid)
				.params("checkCode", code)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String content, Call call, Response response) {
						try {
							JSONObject obj = new JSONObject(content);
							Toast.makeText(CaptureActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
							// finish() and the return skip the reset of mChecking below, since
							// this screen is closing.
							if (obj.getInt("code") == 0) {
								// Routed as DakaFragment routes a typed code: orderType 0 to the order, else to the card screens.
								OrderInfo info = new Gson().fromJson(obj.getString("data"), OrderInfo.class);
								Intent intent = new Intent(CaptureActivity.this, info.getOrderType() == 0 ? OrderVerifyDetailActivity.class : ConfirmInfoActivity.class);
								intent.putExtra("orderInfo", info);
								startActivity(intent);
								finish();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached for a non-zero code or a JSONException, so decoding restarts
						// with the next frame.
						mChecking = false;
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						mChecking = false;
						Toast.makeText(CaptureActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
