package com.cmic.promopush.bean;

import android.text.TextUtils;

/**
 * One promo entry as the server sends it. The stored JSON text is kept as is, so cache
 * comparisons and the callback data use the server's own fields.
 */
public class PromoContentBean {
  private final String actId;
  private final String contactId;
  private final String adPosType;
  private final String creativeType;
  private final String goUrl;
  private final String adUrl;
  private final String notifyTitle;
  private final String notifyText;
  private final String jsonString;
  private String eventReachState;
  private boolean loadSuccess;

  public PromoContentBean(String actId, String contactId, String adPosType, String creativeType, String goUrl,
      String adUrl, String notifyTitle, String notifyText, String jsonString) {
    this.actId = actId;
    this.contactId = contactId;
    this.adPosType = adPosType;
    this.creativeType = creativeType;
    this.goUrl = goUrl;
    this.adUrl = adUrl;
    this.notifyTitle = notifyTitle;
    this.notifyText = notifyText;
    this.jsonString = jsonString;
  }

  public String getActId() {
    return actId;
  }

  public String getContactId() {
    return contactId;
  }

  public String getAdPosType() {
    return adPosType;
  }

  public String getCreativeType() {
    return creativeType;
  }

  public String getGoUrl() {
    return goUrl;
  }

  public String getAdUrl() {
    return adUrl;
  }

  public String getNotifyTitle() {
    return notifyTitle;
  }

  public String getNotifyText() {
    return notifyText;
  }

  public String getJsonString() {
    return jsonString;
  }

  public String getEventReachState() {
    return eventReachState;
  }

  public void setEventReachState(String eventReachState) {
    this.eventReachState = eventReachState;
  }

  public boolean isLoadSuccess() {
    return loadSuccess;
  }

  public void setLoadSuccess(boolean loadSuccess) {
    this.loadSuccess = loadSuccess;
  }

  /** A popup window shows the adUrl image; a notification carries a title or text instead. */
  public boolean isWindow() {
    return TextUtils.isEmpty(notifyTitle) && TextUtils.isEmpty(notifyText);
  }
}
