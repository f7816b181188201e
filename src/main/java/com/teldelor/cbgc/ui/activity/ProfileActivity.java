/*
 * Shows the signed-in user's profile rows (avatar, nickname, gender, age, phone, password) and
 * lets the user edit them. Each row click first reports an analytics code, then opens another
 * screen or calls UserProfileApi with the shared loadingIndicator. Changing the avatar is a chain
 * through onActivityResult: a gallery pick (code 100) or a camera capture (code 101) fills
 * avatarFile, the image is cropped square, and a successful crop uploads the file and sends the
 * returned URL to updateAvatar. The rows are redrawn from the saved login on every onResume and on
 * each ProfileUpdateEvent, and avatarFile is deleted in onDestroy.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.LoadingController;
import com.teldelor.cbgc.data.entity.FileUploadEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.ProfileUpdateEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.login.platform.WeiboLogin;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.UserProfileApi;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.BitmapUtils;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.DocumentPathUtil;
import com.teldelor.cbgc.util.FileUtils;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ToastUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ProfileActivity extends BaseActivity {
	// 头像
	@BindView(R.id.box_avatar)
	RelativeLayout			avatarBox;

	@BindView(R.id.imageView_avatar)
	ImageView				imageViewAvatar;
	// 昵称
	@BindView(R.id.box_nickname)
	RelativeLayout			nicknameBox;
	@BindView(R.id.textView_nickname)
	TextView				textViewNickname;
	// 性别
	@BindView(R.id.box_gender)
	RelativeLayout			genderBox;
	@BindView(R.id.textView_gender)
	TextView				textViewGender;
	// 年龄
	@BindView(R.id.box_age)
	RelativeLayout			ageBox;
	@BindView(R.id.textView_age)
	TextView				textViewAge;
	@BindView(R.id.textView_phone)
	TextView				textViewPhone;
	@BindView(R.id.imageViewPhoneArrow)
	ImageView				imageViewPhoneArrow;
	@BindView(R.id.box_phone)
	RelativeLayout			boxPhone;
	// 修改密码
	@BindView(R.id.box_password_modify)
	RelativeLayout			pwdModifyBox;

	@BindView(R.id.my_toolbar)
	CoverToolBarLayout		myToolBarLayout;

	/**
	 * Scratch file shared by the whole avatar flow. It is created empty in initData, receives the
	 * camera photo or a gallery copy, is both the input and the output of the square crop, is the
	 * file uploaded, and is deleted in onDestroy.
	 */
	private File			avatarFile;
	/**
	 * Progress view created in initData and shared by every UserProfileApi call and by the avatar
	 * upload; its retry action does nothing.
	 */
	private LoadingController loadingIndicator;
	/**
	 * Seed values for the date picker. The month is zero-based as in DatePickerDialog, so the
	 * defaults open on the first day of the first month of 1990. initData replaces all three from
	 * the saved birthday when it is positive, and each pick overwrites them so the picker reopens
	 * on the last choice.
	 */
	private int				birthYear	= 1990;
	private int				birthMonth	= 0;
	private int				birthDay	= 1;

	@OnClick(R.id.box_password_modify)
	public void modifyPassword() {
		// 上报数据分析
		reportAction(4);
		startActivity(new Intent(this, PasswordModifyActivity.class));
		RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.MODIFY_PASSWORD);
	}

	/**
	 * With permission held the camera opens at once; otherwise the permission path opens it later
	 * from onRequestPermissionsResult, once the permission is granted.
	 */
	private void captureAvatarWithPermission() {
		if (hasCameraPermission()) {
			openCamera();
		} else {
			requestCameraPermission();
		}
	}

	private void deleteTempAvatar() {
		if (avatarFile != null && avatarFile.exists()) {
			avatarFile.delete();
		}
	}

	@TargetApi(19)
	public String getFilePath(final Context context, final Uri uri) {
		String path = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (DocumentsContract.isDocumentUri(context, uri)) {
				path = DocumentPathUtil.getPath(context, uri);
			} else {
				path = queryImagePath(uri);
			}
		} else {
			path = queryImagePath(uri);
		}
		return path;
	}

	private boolean hasCameraPermission() {
		// Before Marshmallow there are no runtime permissions, so the camera counts as granted;
		// from M on, the live grant state is checked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?(checkSelfPermission(Manifest.permission.CAMERA) ==
		    PackageManager.PERMISSION_GRANTED):true) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_profile;
	}

	@Override
	protected void initData() {
		super.initData();
		loadingIndicator = new AbstractProgressView(ProfileActivity.this) {
			@Override
			public void onRetry() {
			}
		};

		// A birthday of zero or less means none is saved, so the picker keeps its 1990 defaults.
		long birthday = LoginManager.getSavedLogin().getLoginResult().birthday;
		if (birthday > 0) {
			birthYear = DateUtils.getYear(birthday);
			birthMonth = DateUtils.getMonth(birthday);
			birthDay = DateUtils.getDayOfMonth(birthday);
		}
		// The timestamp prefix gives each screen instance its own file name. If creating the file
		// in the app image directory throws, the same name pattern is tried in the general image
		// directory. If that also fails, the screen logs an error and finishes, because the avatar
		// flow has nowhere to write.
		avatarFile = new File(FileUtils.getAppImageDir(this), System.currentTimeMillis() + "avatar.jpg");
		if (!avatarFile.exists()) {
			try {
				avatarFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				avatarFile = new File(FileUtils.getImageDir(this), System.currentTimeMillis() + "avatar.jpg");
				if (!avatarFile.exists()) {
					try {
						avatarFile.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
						LogUtil.logError("不能创建头像文件");
						finish();
						return;
					}
				}
			}
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Row backgrounds follow the current day or night theme. The toolbar colour and back icon
		// below are set only here, not when the theme is refreshed.
		applyThemeBackgrounds();
		myToolBarLayout.setBackgroundColor(getResources().getColor(R.color.tablayout_bg));
		myToolBarLayout.setNavigationIcon(R.mipmap.ic_back_night);
	}

	@Override
	public RecordManager.Where getRecordWhere() {
		return RecordManager.Where.PROFILE;
	}

	private void loadAvatar(String url, ImageLoadingListener imageLoadingListener) {
		// Corner radius of 18.5dp converted to pixels and truncated by the cast: at density 2.0 it
		// is 37px; at density 3.0 it is 55.5, which becomes 55.
		int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.5f, getResources().getDisplayMetrics());
		// The default avatar is shown while loading, on failure, and for an empty URL, so a user
		// without an avatar still sees the placeholder.
		DisplayImageOptions options = ImageOptions.builder().showImageOnFail(R.mipmap.cg_avatar_default).showImageOnLoading(R.mipmap
		                                                                                           .cg_avatar_default).showImageForEmptyUri(R
				                                                                                                               .mipmap
				                                                                                                               .cg_avatar_default).displayer(new RoundedBitmapDisplayer(radius))
				                                          .build();
		if (imageLoadingListener == null) {
			ImageLoader.getInstance().displayImage(url, imageViewAvatar, options);
		} else {
			ImageLoader.getInstance().displayImage(url, imageViewAvatar, options, imageLoadingListener);
		}
	}

	/**
	 * Every row is read again from the saved login instead of being cached, so values saved while
	 * another screen was on top appear here.
	 */
	private void showProfile() {
		showAvatar(LoginManager.getSavedLogin().getLoginResult().avatar);
		showNickname(LoginManager.getSavedLogin().getLoginResult().nickname);
		showGender(LoginManager.getSavedLogin().getLoginResult().gender);
		showAge(LoginManager.getSavedLogin().getLoginResult().age);
		showPhone(LoginManager.getSavedLogin().getLoginResult().mobile);
		// The password row shows only when a persisted login exists and its loginType is 0; a null
		// persist() or any other type hides the row.
		pwdModifyBox.setVisibility(LoginManager.getSavedLogin().persist() != null &&LoginManager.getSavedLogin().persist().loginType == 0 ? View
				                                                                                                             .VISIBLE : View.GONE);
	}

	private void pickFromGallery() {
		// Any picker app may answer an image GET_CONTENT request, and its result returns with
		// request code 100. resolveActivity checks that some app can handle the intent, because
		// with none available startActivityForResult would throw.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, 100);
		} else {
			ToastUtil.showToast(ProfileActivity.this, getString(R.string.toast_no_image_pick));
		}
	}

	private void onCameraResult(int requestCode, int resultCode, Intent data) {
		// The camera writes straight into avatarFile through EXTRA_OUTPUT, so the returned intent
		// is not read; a cancelled capture ends the flow.
		if (resultCode != RESULT_OK) {
			return;
		}
		rotateAndCrop(avatarFile);
	}

	private void onCropResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			BitmapUtils.decodeSampledBitmap(avatarFile.getAbsolutePath(), 320);
			// A successful crop has overwritten avatarFile in place, so that file is the one
			// uploaded.
			uploadAvatar(avatarFile);
		}
	}

	/**
	 * When the Uri resolves to an existing file, the image is copied into avatarFile so its EXIF
	 * rotation can be corrected before cropping. With no path, or with a missing file, the crop
	 * reads the content Uri directly and writes only to avatarFile, which skips the rotation step.
	 */
	private void onGalleryResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		if (avatarFile == null) {
			return;
		}
		String imagePath = getFilePath(getApplicationContext(), data.getData());
		if (TextUtils.isEmpty(imagePath)) {
			startCrop(data, avatarFile);
		} else {
			File file = new File(imagePath);
			if (!file.exists()) {
				startCrop(data, avatarFile);
			} else {
				BitmapUtils.copyFile(imagePath, avatarFile.getAbsolutePath());
				rotateAndCrop(avatarFile);
			}
		}
	}

	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Uri imageUri = FileProvider.getUriForFile(this, "com.teldelor.cbgc.fileProvider", avatarFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
			}
			startActivityForResult(intent, 101);
		} else {
			ToastUtil.showToast(ProfileActivity.this, getString(R.string.toast_no_camera));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (100 == requestCode) {
			onGalleryResult(requestCode, resultCode, data);
		} else if (101 == requestCode) {
			onCameraResult(requestCode, resultCode, data);
		} else if (Crop.REQUEST_CROP == requestCode) {
			onCropResult(requestCode, resultCode, data);
		} else {
			WeiboLogin.getInstance().handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Deletes this visit's timestamped scratch file so such files do not pile up in the image
		// directory.
		deleteTempAvatar();
		super.onDestroy();
	}

	/**
	 * Redraws all rows from the saved login whenever a ProfileUpdateEvent is delivered to this
	 * screen.
	 */
	public void onEvent(ProfileUpdateEvent event) {
		showProfile();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the camera request code 7002 is handled. A denial or an empty result array leaves
		// the camera closed and shows nothing.
		if (requestCode == 7002 && grantResults != null && grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume brings back values changed on the nickname, phone-binding or
		// password screens.
		showProfile();
	}

	/**
	 * Reads the MediaStore DATA column for the Uri and returns it only if it names an existing
	 * file. A null cursor, an empty value, a missing file or any exception all give null.
	 */
	private String queryImagePath(Uri uri) {
		try {
			ContentResolver cr = getContentResolver();
			String[] projection = {
					MediaStore.Images.Media.DATA
			};
			Cursor cursor = cr.query(uri, projection, null, null, null);
			if (cursor == null) {
				return null;
			}
			cursor.moveToFirst();
			String imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
			cursor.close();
			if (TextUtils.isEmpty(imagePath)) {
				return null;
			}
			File file = new File(imagePath);
			return file.exists() ? imagePath : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends the SET_MODIFY analytics event with the row's numeric type; each click handler passes
	 * its own code before doing anything else.
	 */
	private void reportAction(int type) {
		HashMap<String, Integer> map = new HashMap<>();
		map.put("type", type);
		RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SET_MODIFY, map);
	}

	// 未授权相机时先弹窗说明，确认后再申请权限
	private void requestCameraPermission() {
		// The confirm button starts the system request with code 7002, and the answer arrives in
		// onRequestPermissionsResult. The other button only closes the dialog, leaving the camera
		// unopened.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ToastUtil.showConfirmDialog(this, "", "请在手机设置开通[拍摄照片权限]，开通该权限后才可以拍照获取头像", "", new View
					                                                                                                     .OnClickListener() {
				                            @Override
				                            public void onClick(View v) {
					                            ActivityCompat.requestPermissions(ProfileActivity.this, new String[] {
							                            Manifest.permission.CAMERA
					                            }, 7002);
				                            }
			                            }, "", new View.OnClickListener() {
				                            @Override
				                            public void onClick(View v) {
				                            }
			                            }, false);
		}
	}

	/**
	 * Reads the EXIF rotation and, when it is not zero, rewrites the file upright so the crop
	 * screen shows the photo the right way up. The square crop then reads and writes the same file
	 * and reports back with Crop.REQUEST_CROP. A null or missing file ends the flow silently.
	 */
	private void rotateAndCrop(File file) {
		if (file != null) {
			if (!file.exists()) {
				return;
			}
			int rotation = BitmapUtils.readExifRotation(file.getAbsolutePath());
			if (rotation != 0) {
				BitmapUtils.rotateBitmapFile(file.getAbsolutePath(), rotation);
			}
			Crop.of(Uri.fromFile(file), Uri.fromFile(file)).asSquare().start(this);
		}
	}

	@OnClick(R.id.box_age)
	public void setAge() {
		// 上报数据分析
		reportAction(3);
		ToastUtil.showDatePickerDialog(this, getString(R.string.title_choose_age),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						birthYear = year;
						birthMonth = month;
						birthDay = dayOfMonth;
						// Age counts calendar years only: a year 30 before the current one gives
						// 30, whatever the month and day.
						int age = DateUtils.currentYear() - year;
						long birthday = DateUtils.timeMillisOf(year, month, dayOfMonth);
						// Both the derived age and the birthday in epoch milliseconds go to
						// updateAge, together with the shared loading indicator.
						UserProfileApi.updateAge(ProfileActivity.this, loadingIndicator, age, birthday);
					}
				}, birthYear, birthMonth, birthDay);
	}

	@OnClick(R.id.box_avatar)
	public void setAvatar() {
		// 上报数据分析
		reportAction(0);
		// Without mounted external storage a toast is shown and the method returns, so the
		// MODIFY_AVATAR event below is not recorded even though reportAction has already fired.
		if (!FileUtils.isExternalStorageMounted()) {
			ToastUtil.showToast(ProfileActivity.this, getString(R.string.toast_file_unavailable));
			return;
		} else {
			ToastUtil.showListDialog(ProfileActivity.this, getString(R.string.title_choose_avatar), R.array.imageSource,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 picks from the gallery and item 1 takes a photo; any other
							// index is ignored.
							switch (which) {
								case 0://从相册选择
									pickFromGallery();
									break;
								case 1://拍照
									captureAvatarWithPermission();
									break;
							}
						}
					});
		}
		RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.MODIFY_AVATAR);
	}

	@OnClick(R.id.box_gender)
	public void setGender() {
		// 上报数据分析
		reportAction(2);
		ToastUtil.showListDialog(ProfileActivity.this, this.getString(R.string.title_choose_gender), R.array.gender, new
				                                                                                                        DialogInterface
                                                                                                        .OnClickListener() {
			                         @Override
			                         public void onClick(DialogInterface dialog, int which) {
				                         // Item 0 sends gender code "1" and item 1 sends "0", the
				                         // same codes showGender renders. No request is made when
				                         // the chosen code already equals the saved one.
				                         if (which == 0) {
					                         if (!"1".equals(LoginManager.getSavedLogin().getLoginResult().getGender())) {
						                         UserProfileApi.updateGender(ProfileActivity.this, loadingIndicator, "1");
					                         }
				                         } else if (which == 1) {
					                         if (!"0".equals(LoginManager.getSavedLogin().getLoginResult().gender)) {
						                         UserProfileApi.updateGender(ProfileActivity.this, loadingIndicator, "0");
					                         }
				                         }
			                         }
		                         }
		);
	}

	@OnClick(R.id.box_nickname)
	public void setNickname() {
		// 上报数据分析
		reportAction(1);
		startActivity(new Intent(this, NicknameModifyActivity.class));
		RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.MODIFY_NICKNAME);
	}

	//绑定手机
	@OnClick(R.id.box_phone)
	public void setPhone() {
		// 上报数据分析
		reportAction(5);
		// Only an account with no saved mobile number can open the bind screen. Once a number is
		// bound, the row hides its arrow and a click only reports analytics.
		if (TextUtils.isEmpty(LoginManager.getSavedLogin().getLoginResult().getMobile())) {
			Intent intent = new Intent(this, PhoneBindActivity.class);
			startActivity(intent);
			RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.BIND_PHONE);
		}
	}

	private void showAge(int age) {
		// Zero or a negative value means the age is unknown, and the empty placeholder text is
		// shown.
		if (age <= 0) {
			textViewAge.setText(getString(R.string.text_empty));
		} else {
			textViewAge.setText(getString(R.string.profile_user_age, age));
		}
	}

	private void showAvatar(String avatarUrl) {
		loadAvatar(avatarUrl, null);
	}

	private void showGender(String gender) {
		// Any value other than "1" or "0", including null, shows the empty placeholder.
		if ("1".equals(gender)) {
			textViewGender.setText(getString(R.string.text_male));
		} else if ("0".equals(gender)) {
			textViewGender.setText(getString(R.string.text_female));
		} else {
			textViewGender.setText(getString(R.string.text_empty));
		}
	}

	private void showNickname(String nickname) {
		textViewNickname.setText(nickname);
	}

	private void showPhone(String phone) {
		// An empty number turns the row into a bind prompt with the edit colour and an arrow. A
		// bound number is shown plainly with the arrow hidden, which matches setPhone acting only
		// when the number is empty.
		if (TextUtils.isEmpty(phone)) {
			textViewPhone.setText(getString(R.string.text_profile_phone_bind));
			textViewPhone.setTextColor(ContextCompat.getColor(this, R.color.color_button_edit));
			imageViewPhoneArrow.setVisibility(View.VISIBLE);
		} else {
			textViewPhone.setText(phone);
			textViewPhone.setTextColor(ContextCompat.getColor(this, R.color.colorTabTextDayMode));
			imageViewPhoneArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * Crops straight from the picked content Uri into outputFile without any EXIF rotation; this
	 * path is used when the gallery result has no readable file.
	 */
	private void startCrop(Intent data, File outputFile) {
		if (outputFile != null) {
			if (!outputFile.exists()) {
				return;
			}
			Crop.of(data.getData(), Uri.fromFile(outputFile)).asSquare().start(this);
		}
	}

	//刷新夜间模式
	@Override
	public void refreshFragmentTheme() {
		// Re-applies the row backgrounds after the base class refreshes for a day/night switch.
		super.refreshFragmentTheme();
		applyThemeBackgrounds();
	}

	/**
	 * All six clickable rows get the same background drawable, chosen by the night-mode check.
	 */
	private void applyThemeBackgrounds() {
		boolean isNight = ThemeUtils.isNightMode(ProfileActivity.this);//是否是夜间模式
		if (isNight) {
			boxPhone.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_night_menu_bg));
			pwdModifyBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_night_menu_bg));
			genderBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_night_menu_bg));
			ageBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_night_menu_bg));
			avatarBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_night_menu_bg));
			nicknameBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_night_menu_bg));
		} else {
			boxPhone.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_menu_bg));
			pwdModifyBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_menu_bg));
			genderBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_menu_bg));
			ageBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_menu_bg));
			avatarBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_menu_bg));
			nicknameBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_menu_bg));
		}
	}

	private void uploadAvatar(File avatarFile) {
		if (avatarFile != null) {
			if (!avatarFile.exists()) return;
			// Passes "uploadImg" and no extra parameters along with the cropped file. onStart
			// shows the loading text, and both the failure and the success callbacks hide it.
			HttpUtils.getInstance().uploadFile(this, "uploadImg", null, avatarFile, new JsonResponseHandler2<FileUploadEntity>
					                                                                        (this) {

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String
						rawJsonResponse, HttpResponseEntity<FileUploadEntity> errorResponse) {
					super.onFailure(statusCode, headers, throwable, rawJsonResponse, errorResponse);
					loadingIndicator.hideLoading();
				}

				@Override
				public void onStart() {
					super.onStart();

					loadingIndicator.showLoadingText("");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonData,
				                      HttpResponseEntity<FileUploadEntity> response) {
					super.onSuccess(statusCode, headers, rawJsonData, response);
					// Only status 0 with at least one image URL counts as success, and the first
					// URL becomes the new avatar through updateAvatar. Any other non-null response
					// shows its message as a toast; a null response shows nothing.
					if (response != null && response.getStatus() == 0 && response.getObject() != null && response.getObject
							                                                                                     ().getImg_urls
							                                                                                     () !=
					                                                                                     null && response
							                                                                                             .getObject().getImg_urls().size() > 0) {

						String avatarUrl = response.getObject().getImg_urls().get(0);
						UserProfileApi.updateAvatar(ProfileActivity.this, loadingIndicator, avatarUrl);
					} else if (response != null) {
						ToastUtil.showToast(ProfileActivity.this, response.getMessage());
					}
					loadingIndicator.hideLoading();
				}
			});
		}
	}
}
