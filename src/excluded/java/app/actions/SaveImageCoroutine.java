/*
 * A suspend block that writes the held bitmap as a PNG into a subfolder of the shared Pictures
 * directory and returns the resulting Uri, or null on any exception. The file name joins a string
 * resource, a timestamp formatted in the default locale with a pattern taken from resources, and
 * ".png". On API 29 and up the file is created through MediaStore with a relative path. Below that
 * it is written directly to disk, its Uri comes from FileProvider, and its path is handed to the
 * media scanner.
 */
package app.actions;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.continuation.SuspendContinuation;
import app.functions.BinaryFunction;
import app.intrinsics.CoroutineState;
import app.results.ResultChecks;
import app.runtime.KotlinUnit;
import app.scope.TaskScope;
import app.suspension.SuspendBlock;

import com.renritec.wallpapers.main.PreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SaveImageCoroutine extends SuspendBlock implements BinaryFunction {
  public final Bitmap bitmap;

  public final PreviewActivity activity;

  public SaveImageCoroutine(PreviewActivity activity, Bitmap bitmap, SuspendContinuation continuation) {
    super(2, continuation);
    this.activity = activity;
    this.bitmap = bitmap;
  }
  
  public final SuspendContinuation create(Object value, SuspendContinuation continuation) {
    return new SaveImageCoroutine(this.activity, this.bitmap, continuation);
  }
  
  public final Object invoke(Object scope, Object continuation) {
    return ((SaveImageCoroutine)create((TaskScope)scope, (SuspendContinuation)continuation)).invokeSuspend(KotlinUnit.INSTANCE);
  }
  
  public final Object invokeSuspend(Object result) {
    OutputStream outputStream;
    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
    ResultChecks.ensureSuccess(result);
    Bitmap bitmap = this.bitmap;
    int i = PreviewActivity.DEFAULT_INDEX;
    PreviewActivity previewActivity = this.activity;
    try {
      String timestamp = (new SimpleDateFormat(previewActivity.getString(2131952291), Locale.getDefault())).format(new Date());
      String fileName = previewActivity.getString(2131952260) + timestamp + ".png";
      Uri uri = Uri.EMPTY;
      // paths stays null on API 29 and up, and that is what keeps the scan step below from running
      // there.
      String[] paths = null;
      String relativePath = Environment.DIRECTORY_PICTURES + File.separator + previewActivity.getResources().getString(2131951714);
      if (Build.VERSION.SDK_INT >= 29) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", fileName);
        contentValues.put("mime_type", "image/png");
        contentValues.put("relative_path", relativePath);
        // insert can return null; then no stream is opened, nothing is written, and the block
        // returns that null uri.
        uri = previewActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        outputStream = null;
        if (uri != null)
          outputStream = previewActivity.getContentResolver().openOutputStream(uri); 
      } else {
        paths = new String[1];
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), previewActivity.getResources().getString(2131951714));
        // If the directory still does not exist after this call, the FileOutputStream below throws
        // and the block ends in the catch, returning null.
        directory.mkdirs();
        File file = new File(directory, fileName);
        // The FileProvider authority here is the same string resource that names the subfolder.
        uri = FileProvider.getUriForFile(previewActivity, previewActivity.getString(2131951714), file);
        outputStream = new FileOutputStream(file);
        paths[0] = file.toString();
      } 
      // Quality 100 is passed, but PNG is lossless, so compress ignores the quality value.
      if (outputStream != null)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream); 
      if (outputStream != null)
        outputStream.flush(); 
      if (outputStream != null)
        outputStream.close(); 
      // The scan request is made after the bitmap bytes are written and the stream is closed.
      if (paths != null)
        MediaScannerConnection.scanFile(previewActivity, paths, null, null);
      // On API 29 and up this is the MediaStore content Uri; below that it is the FileProvider Uri
      // for the file.
      return uri;
    } catch (Exception exception) {
      // Any exception, including I/O failure, is only printed, and the block then returns null.
      exception.printStackTrace();
    } 
    return null;
  }
}
