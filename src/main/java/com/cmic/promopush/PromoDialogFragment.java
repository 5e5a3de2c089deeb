package com.cmic.promopush;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.cmic.promopush.bean.PromoContentBean;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;

/** The promo popup: the cached image at the given size; a tap opens the promo, back closes it. */
public class PromoDialogFragment extends DialogFragment {
  private int width;
  private int height;
  private PromoContentBean content;
  private OnPromoDialogCallBack callBack;
  private boolean clicked;

  public static PromoDialogFragment getNewInstance(String appid, String pushId, int width, int height,
      PromoContentBean content, ConcurrentBundle requestBundle, OnPromoDialogCallBack callBack) {
    PromoDialogFragment fragment = new PromoDialogFragment();
    fragment.setRetainInstance(true);
    fragment.width = width;
    fragment.height = height;
    fragment.content = content;
    fragment.callBack = callBack;
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    ImageView image = new ImageView(getActivity());
    image.setScaleType(ImageView.ScaleType.FIT_XY);
    image.setImageBitmap(BitmapFactory.decodeFile(PromoCache.getImagePath(getActivity(), content.getAdUrl())));
    image.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        clicked = true;
        callBack.onClick(content.getGoUrl());
        dismiss();
      }
    });
    dialog.setContentView(image, new ViewGroup.LayoutParams(width, height));
    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setLayout(width, height);
    }
    return dialog;
  }

  @Override
  public void onDestroyView() {
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (!clicked) {
      callBack.onClose();
    }
  }
}
