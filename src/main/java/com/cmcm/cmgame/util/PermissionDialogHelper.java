/*
 * Shows a dialog that explains a denied permission, with a button that opens settings through
 * GoToSettingsListener and a cancel button that only dismisses.
 */
package com.cmcm.cmgame.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.cmcm.cmgame.R;

import java.util.List;

public class PermissionDialogHelper {
	
	public static void showPermissionDialog(Context context, List<String> deniedPermissions) {
		if (deniedPermissions.isEmpty()) {
			return;
		}
		String tips = null;
		// Phone-state takes priority, so when both permissions are denied only its tip is shown.
		// Any other denied permission gives no tip and therefore no dialog.
		if (deniedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
			tips = context.getResources()
					.getString(R.string.cmgame_sdk_lacked_imei_permission_tips);
		} else if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			tips = context.getResources()
					.getString(R.string.cmgame_sdk_lacked_storage_permission_tips);
		}
		
		if (TextUtils.isEmpty(tips)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(tips);
		builder.setPositiveButton(R.string.cmgame_sdk_go_to_detail_settings, new GoToSettingsListener(context));
		builder.setNegativeButton(android.R.string.cancel, new CancelClickListener());
		builder.show();
	}
	
}
