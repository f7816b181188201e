/*
 * Changes single profile fields by posting them to "updateUserInfo" through one shared helper,
 * with a handler made per call. On a status of 0 each handler writes the new value into the saved
 * login result, persists it and posts a ProfileUpdateEvent on the default EventBus. Gender, age
 * and nickname show the loading view on start and hide it on finish, when a controller is given.
 * Avatar never shows the loading view and hides it only on failure or a rejected status.
 */
package com.teldelor.cbgc.ui.action;

import cz.msebera.android.httpclient.Header;

import android.content.Context;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.LoadingController;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.ProfileUpdateEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 功能：提供更改用户信息的相关接口。
 */
public class UserProfileApi {


  /**
   * Uses loadingController without a null check and, on success, neither shows a toast nor hides
   * the loading view; that is left to whoever reacts to the ProfileUpdateEvent.
   */
  public static void updateAvatar(final Context context, final LoadingController loadingController,String avatar) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("avatar", avatar);
    updateUserInfo(context, params, new JsonResponseHandler2(context) {
      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString,
          HttpResponseEntity response) {
        super.onSuccess(statusCode, headers, responseString, response);
        // A null response or non-zero status stops here: the server's message is shown only when a
        // response exists, then loading is hidden.
        if (response == null || response.getStatus() != 0) {
          if (response != null) {
            ToastUtil.showHintToast(context, response.getMessage());
          }
          loadingController.hideLoading();
          return;
        }
        // The saved profile changes only after the server accepts the value, so a rejected update
        // leaves local data as it was.
        LoginManager.getSavedLogin().getLoginResult().setAvatar(avatar);
        LoginManager.getSavedLogin().persist().persist();
        EventBus.getDefault().post(new ProfileUpdateEvent());
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable error,
          String responseString, HttpResponseEntity errorResponse) {
        super.onFailure(statusCode, headers, error, responseString, errorResponse);
        loadingController.hideLoading();
      }
    });
  }

  /**
   * Unlike avatar, it shows a fixed success or failure toast and manages loading through onStart
   * and onFinish.
   */
  public static void updateGender(final Context context, final LoadingController loadingController,String gender) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("gender", gender);
    updateUserInfo(context, params, new JsonResponseHandler2(context) {
      @Override
      public void onStart() {
        super.onStart();
        if(loadingController!=null){
          loadingController.showDefaultLoading();
        }
      }

      @Override
      public void onFinish() {
        super.onFinish();
        if(loadingController!=null){
          loadingController.hideLoading();
        }
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString,
          HttpResponseEntity response) {
        super.onSuccess(statusCode, headers, responseString, response);
        // Status 0 stores the gender locally; any other status shows the fixed failure toast and
        // keeps the old value.
        if (response.getStatus() == 0) {
          LoginManager.getSavedLogin().getLoginResult().setGender(gender);
          LoginManager.getSavedLogin().persist().persist();
          ToastUtil.showToast(context, R.string.toast_gender_success);
          EventBus.getDefault().post(new ProfileUpdateEvent());
        } else {
          ToastUtil.showHintToast(context, R.string.toast_gender_fail);
        }
      }

    });
  }

  /**
   * Age and birthday are sent in one request and stored together, so they can't get out of step
   * after a success.
   */
  public static void updateAge(final Context context, final LoadingController loadingController, final int age, final long birthday) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("age", age);
    params.put("birthday",birthday);
    updateUserInfo(context, params, new JsonResponseHandler2(context) {
      @Override
      public void onStart() {
        super.onStart();
        if(loadingController!=null){
          loadingController.showDefaultLoading();
        }
      }

      @Override
      public void onFinish() {
        super.onFinish();
        if(loadingController!=null){
          loadingController.hideLoading();
        }
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString,
          HttpResponseEntity response) {
        super.onSuccess(statusCode, headers, responseString, response);
        if (response.getStatus() == 0) {
          LoginManager.getSavedLogin().getLoginResult().setAge(age);
          LoginManager.getSavedLogin().getLoginResult().setBirthday(birthday);
          LoginManager.getSavedLogin().persist().persist();
          ToastUtil.showToast(context, R.string.toast_age_success);
          EventBus.getDefault().post(new ProfileUpdateEvent());
        }else{
          ToastUtil.showHintToast(context, R.string.toast_age_fail);
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable error,
          String responseString, HttpResponseEntity errorResponse) {
        super.onFailure(statusCode, headers, error, responseString, errorResponse);
        // Gives a failure toast on transport errors too, in addition to the base handling; the
        // gender update has no such toast.
        ToastUtil.showHintToast(context, R.string.toast_age_fail);
      }
    });
  }

  /**
   * On rejection it shows the server's own message instead of a fixed string.
   */
  public static void updateNickname(final Context context, final LoadingController loadingController,String nickname) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("nick_name", nickname);
    updateUserInfo(context, params, new JsonResponseHandler2(context) {
      @Override
      public void onStart() {
        super.onStart();
        if(loadingController!=null){
          loadingController.showDefaultLoading();
        }
      }

      @Override
      public void onFinish() {
        super.onFinish();
        if(loadingController!=null){
          loadingController.hideLoading();
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable error,
          String responseString, HttpResponseEntity errorResponse) {
        // Adds nothing to the base failure handling.
        super.onFailure(statusCode, headers, error, responseString, errorResponse);
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString,
          HttpResponseEntity response) {
        super.onSuccess(statusCode, headers, responseString, response);
        if (response.getStatus() == 0) {
          LoginManager.getSavedLogin().getLoginResult().setNickname(nickname);
          LoginManager.getSavedLogin().persist().persist();
          EventBus.getDefault().post(new ProfileUpdateEvent());
          ToastUtil.showToast(context, R.string.toast_nickname_success);
        } else {
          ToastUtil.showHintToast(context, response.getMessage());
        }
      }

    });
  }

  /**
   * Every field update above goes through this endpoint; only the params and the handler differ.
   */
  private static void updateUserInfo(Context context, HashMap<String, Object> params,
      JsonResponseHandler2 handler) {
    HttpUtils.getInstance().postRequest(context, "updateUserInfo", params, handler);
  }

}
