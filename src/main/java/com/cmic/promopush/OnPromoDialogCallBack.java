package com.cmic.promopush;

/** Told what the user does with a promo popup. */
public interface OnPromoDialogCallBack {
  /** The image was tapped; goUrl is the promo's target. */
  void onClick(String goUrl);

  /** The popup was closed without a tap. */
  void onClose();
}
