/*
 * App widget provider that draws each counter widget and cleans up after it. onReceive passes both
 * the system update broadcast and the custom UPDATE_ONE_WIDGET broadcast on to onUpdate, and
 * onUpdate renders each given id through updateWidget. updateWidget reads the widget's font pair,
 * colors, title and counter text from TimeCounterUtils, draws the texts as bitmaps, and sets a tap
 * on the widget to open the configure activity. onDeleted cancels each removed widget's alarm and
 * deletes its stored preferences. The static widgetUris map is shared by setUri and cancelAlarm.
 */
package com.melvevo.timecounter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.HashMap;

public class TimeCounterWidget
  extends AppWidgetProvider
{
  /**
   * Entries last only as long as the process, so cancelAlarm rebuilds the alarm intent's data URI
   * from the widget id, as the save does.
   */
  private static HashMap<Integer, Uri> widgetUris = new HashMap<>();
  
  /**
   * Records the alarm URI for a widget id, replacing any earlier entry for that id.
   */
  public static void setUri(int paramInt, Uri paramUri)
  {
    widgetUris.put(paramInt, paramUri);
  }
  
  /**
   * Builds a complete new RemoteViews from the stored settings and pushes it to the widget, so
   * each call fully redraws that widget.
   */
  static void updateWidget(Context paramContext, AppWidgetManager paramAppWidgetManager, int paramInt)
  {
    RemoteViews localRemoteViews = new RemoteViews(paramContext.getPackageName(), R.layout.time_counter_widget);
    // The stored font value holds two asset paths joined by ';', with the title font first and the
    // counter font second. It must therefore contain at least one ';'.
    String[] fontPaths = TimeCounterUtils.getFont(paramContext, paramInt).split(";");
    Typeface titleTypeface = Typeface.createFromAsset(paramContext.getAssets(), fontPaths[0]);
    Typeface counterTypeface = Typeface.createFromAsset(paramContext.getAssets(), fontPaths[1]);
    int textColor = TimeCounterUtils.getPrefColor(paramContext, paramInt, TimeCounterUtils.TEXT_COLOR_PREF_KEY);
    int dateColor = TimeCounterUtils.getPrefColor(paramContext, paramInt, TimeCounterUtils.DATE_COLOR_PREF_KEY);
    int backgroundColor = TimeCounterUtils.getPrefColor(paramContext, paramInt, TimeCounterUtils.BACKGROUND_COLOR_PREF_KEY);
    String title = TimeCounterUtils.getTitle(paramContext, paramInt);
    String counterText = TimeCounterUtils.getCounterText(paramContext, paramInt);
    localRemoteViews.setInt(R.id.widget_layout, "setBackgroundColor", backgroundColor);
    // RemoteViews offers no call for setting a Typeface, so each text is rendered into a bitmap
    // with its own typeface, color and size: 28 for the title and 24 for the counter.
    localRemoteViews.setImageViewBitmap(R.id.appwidget_text1, TimeCounterUtils.createTextBitmap(paramContext, title, textColor, titleTypeface, 28.0F));
    localRemoteViews.setImageViewBitmap(R.id.appwidget_period_imageview, TimeCounterUtils.createTextBitmap(paramContext, counterText, dateColor, counterTypeface, 24.0F));
    Intent localIntent = new Intent(paramContext, TimeCounterWidgetConfigureActivity.class);
    localIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, paramInt);
    // Using the widget id as request code gives each widget its own PendingIntent; an existing one
    // gets the new extras.
    PendingIntent localPendingIntent = PendingIntent.getActivity(paramContext, paramInt, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    localRemoteViews.setOnClickPendingIntent(R.id.widget_layout, localPendingIntent);
    // Replaces all of this widget's views with the new set.
    paramAppWidgetManager.updateAppWidget(paramInt, localRemoteViews);
  }
  
  /**
   * Cancels one widget's pending update alarm by rebuilding its broadcast intent. The intent
   * carries the UPDATE_ONE_WIDGET action and a data URI whose single path segment is the id; for
   * example, id 42 gives the path "42".
   */
  protected void cancelAlarm(Context paramContext, int paramInt)
  {
    AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService(Context.ALARM_SERVICE);
    Intent localIntent = new Intent(paramContext, TimeCounterWidget.class);
    localIntent.setAction("com.melvevo.timecounter.UPDATE_ONE_WIDGET");
    Uri localUri = new Uri.Builder().appendPath("" + paramInt).build();
    localIntent.setData(localUri);
    localIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, paramInt);
    // AlarmManager.cancel matches on action, data, component and request code, not extras, so the
    // URI must be the one the alarm was set with.
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext, 0, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    localAlarmManager.cancel(localPendingIntent);
    Log.d("cancelAlarmManager", "Cancelled Alarm. Action = com.melvevo.timecounter.UPDATE_ONE_WIDGET URI = " + localUri);
    // The map entry is dropped after the cancel. The map plays no part in matching the alarm.
    widgetUris.remove(paramInt);
  }
  
  @Override
  public void onDeleted(Context paramContext, int[] paramArrayOfInt)
  {
    // Each deleted id loses its alarm and the preferences stored under the seven prefixes below.
    int i = paramArrayOfInt.length;
    for (int j = 0; j < i; j++)
    {
      int k = paramArrayOfInt[j];
      cancelAlarm(paramContext, k);
      TimeCounterUtils.removePref(paramContext, k, "title_");
      TimeCounterUtils.removePref(paramContext, k, "date_");
      TimeCounterUtils.removePref(paramContext, k, "background_color_");
      TimeCounterUtils.removePref(paramContext, k, "font_");
      TimeCounterUtils.removePref(paramContext, k, "text_color_");
      TimeCounterUtils.removePref(paramContext, k, "units_");
      TimeCounterUtils.removePref(paramContext, k, "date_color_");
    }
  }
  
  /**
   * Nothing extra runs when the first widget is added or the last one is removed.
   */
  @Override
  public void onDisabled(Context paramContext) {}
  
  @Override
  public void onEnabled(Context paramContext) {}
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if ((str.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) || (str.equals("com.melvevo.timecounter.UPDATE_ONE_WIDGET")))
    {
      // INVALID_APPWIDGET_ID means no single widget was named. The system's own update carries the
      // "appWidgetIds" array instead, so it also falls through to the default handling, which calls
      // onUpdate.
      int appWidgetId = paramIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
      if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
      {
        super.onReceive(paramContext, paramIntent);
        return;
      }
      // A single named widget is redrawn on its own through the normal onUpdate path.
      onUpdate(paramContext, AppWidgetManager.getInstance(paramContext), new int[] { appWidgetId });
      return;
    }
    super.onReceive(paramContext, paramIntent);
  }
  
  @Override
  public void onUpdate(Context paramContext, AppWidgetManager paramAppWidgetManager, int[] paramArrayOfInt)
  {
    // Ids are drawn one after another. An empty array draws nothing.
    for (int appWidgetId : paramArrayOfInt) {
      updateWidget(paramContext, paramAppWidgetManager, appWidgetId);
    }
  }
}
