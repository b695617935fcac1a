/*
 * Screen that edits one widget's settings and previews them. onCreate binds the views to their
 * listeners and loads a banner ad. onResume calls loadSettings, which reads the widget id from the
 * launching intent, loads the stored title, colors, date, units and font, and fills the swatches
 * and previews. Each picker writes its choice through TimeCounterUtils as soon as it is made:
 * colors through onColorSelection, the date through DatePickerFragment and onDateSelected, and
 * units and fonts through list dialogs whose item listeners read this activity's fields. The
 * options menu offers share, settings, help and license notices.
 */
package com.melvevo.timecounter;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.mopub.mobileads.MoPubView;

import de.psdev.licensesdialog.LicensesDialog;

import java.util.Date;

public class TimeCounterWidgetConfigureActivity
  extends AppCompatActivity
  implements ColorChooserDialog.ColorCallback, OnDateSelectedListener
{
  /**
   * Kept so UnitsItemClickListener can dismiss the dialog. showUnitsDialog replaces it on each
   * call.
   */
  AlertDialog unitsDialog;
  /**
   * Kept so FontItemClickListener can dismiss the dialog. showFontsDialog replaces it on each
   * call.
   */
  AlertDialog fontsDialog;
  EditText eventEditText;
  EditText dateEditText;
  /**
   * Target date in epoch milliseconds. showDatePickerDialog treats -1 as no date to preselect.
   */
  long date;
  /**
   * INVALID_APPWIDGET_ID stands for no widget; loadSettings closes the activity while it stays so.
   */
  int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
  String[] fontTitles;
  String[] fontValues;
  /**
   * unitTitles and unitValues share indexes, and UnitsItemClickListener relies on that to pair a
   * stored value with its label.
   */
  String[] unitTitles;
  String[] unitValues;
  View textColorRow;
  View backgroundColorRow;
  View dateColorRow;
  View unitsRow;
  View fontsRow;
  TextView unitsDetail;
  TextView eventPreview;
  TextView datePreview;
  View textColorView;
  View dateColorView;
  View backgroundColorView;
  /**
   * Current colors as ARGB ints, loaded in loadSettings.
   */
  int textColor;
  int dateColor;
  int backgroundColor;
  View widgetPreview;
  /**
   * Each color listener is attached both to its settings row and to the matching part of the
   * preview, so tapping either opens the same picker.
   */
  View.OnClickListener textColorClickListener = new TextColorClickListener(this);
  View.OnClickListener dateColorClickListener = new DateColorClickListener(this);
  View.OnClickListener backgroundClickListener = new BackgroundColorClickListener(this);
  View.OnClickListener buttonClickListener = new SaveWidgetClickListener(this);
  private MoPubView adView;
  
  /**
   * Reloads every visible setting from storage for the widget id taken from the launching intent.
   */
  private void loadSettings()
  {
    Bundle localBundle = getIntent().getExtras();
    // Without extras the id keeps its current field value. A fresh activity launched without
    // extras therefore finishes.
    if (localBundle != null) {
      this.appWidgetId = localBundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }
    if (this.appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
      // finish only schedules the close, so the else branch is what keeps the view setup from
      // running for an invalid id.
      finish();
    }
    else
    {
      this.eventEditText.setText(TimeCounterUtils.readTitle(this, this.appWidgetId));
      // Each color is applied in three places: the field, its swatch, and the preview.
      this.backgroundColor = TimeCounterUtils.getPrefColor(getApplicationContext(), this.appWidgetId, TimeCounterUtils.BACKGROUND_COLOR_PREF_KEY);
      setColorSwatch(this.backgroundColorView, this.backgroundColor);
      this.widgetPreview.setBackgroundColor(this.backgroundColor);
      this.textColor = TimeCounterUtils.getPrefColor(getApplicationContext(), this.appWidgetId, TimeCounterUtils.TEXT_COLOR_PREF_KEY);
      setColorSwatch(this.textColorView, this.textColor);
      this.eventPreview.setTextColor(this.textColor);
      this.dateColor = TimeCounterUtils.getPrefColor(getApplicationContext(), this.appWidgetId, TimeCounterUtils.DATE_COLOR_PREF_KEY);
      setColorSwatch(this.dateColorView, this.dateColor);
      this.datePreview.setTextColor(this.dateColor);
      this.date = TimeCounterUtils.getDateMillis(getApplicationContext(), this.appWidgetId);
      this.dateEditText.setText(TimeCounterUtils.formatDate(getApplicationContext(), new Date(this.date)));
      this.datePreview.setText(TimeCounterUtils.getCounterText(getApplicationContext(), this.appWidgetId));
      // The stored units value is compared with the resource values. Any other value, including a
      // missing one, falls back to the days label.
      String str = TimeCounterUtils.getUnits(getApplicationContext(), this.appWidgetId);
      if (getString(R.string.value_complete).equals(str)) {
        this.unitsDetail.setText(getString(R.string.units_complete));
      } else if (getString(R.string.value_weeks).equals(str)) {
        this.unitsDetail.setText(getString(R.string.units_weeks));
      } else if (getString(R.string.value_date).equals(str)) {
        this.unitsDetail.setText(getString(R.string.units_date));
      } else {
        this.unitsDetail.setText(getString(R.string.units_days));
      }
      // Applies the stored font pair to both preview texts.
      refreshPreviews();
    }
  }
  
  /**
   * Builds a plain-text share message laid out as "title counterText - appName forAndroid", with
   * the app name as the subject.
   */
  private Intent createShareIntent()
  {
    String title = TimeCounterUtils.getTitle(getApplicationContext(), this.appWidgetId);
    String counterText = TimeCounterUtils.getCounterText(getApplicationContext(), this.appWidgetId);
    String text = title + " " + counterText + " - " + getString(R.string.app_name) + " " + getString(R.string.for_android);
    Intent localIntent = new Intent(Intent.ACTION_SEND);
    localIntent.setType("text/plain");
    localIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    localIntent.putExtra(Intent.EXTRA_TEXT, text);
    return localIntent;
  }
  
  final void showUnitsDialog()
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
    ListView localListView = new ListView(this);
    ListAdapter localListAdapter = new UnitsListAdapter(this, this);
    localListView.setAdapter(localListAdapter);
    // The item listener reads unitValues and unitTitles from this activity, so the adapter's rows
    // must follow the same order.
    localListView.setOnItemClickListener(new UnitsItemClickListener(this));
    localBuilder.setView(localListView);
    // The field is set before show so that the item listener can dismiss this same instance.
    this.unitsDialog = localBuilder.create();
    this.unitsDialog.show();
  }
  
  final void showFontsDialog()
  {
    // Same resource as the fontValues field. FontItemClickListener indexes it by row position, so
    // FontListAdapter's rows must follow this order.
    final String[] arrayOfString = getResources().getStringArray(R.array.fonts_values_array);
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
    ListView localListView = new ListView(this);
    ListAdapter localListAdapter = new FontListAdapter(this, this);
    localListView.setAdapter(localListAdapter);
    localListView.setOnItemClickListener(new FontItemClickListener(this, arrayOfString));
    localBuilder.setView(localListView);
    this.fontsDialog = localBuilder.create();
    this.fontsDialog.show();
  }
  
  /**
   * Only the fonts of the previews are refreshed here. Texts and colors are set elsewhere.
   */
  public void refreshPreviews()
  {
    applyFonts(TimeCounterUtils.getFont(this, this.appWidgetId));
  }
  
  /**
   * The shape drawable is set first and then recolored. The cast needs R.drawable.color_shape to
   * inflate to a GradientDrawable.
   */
  public void setColorSwatch(View paramView, int paramInt)
  {
    paramView.setBackgroundResource(R.drawable.color_shape);
    GradientDrawable localGradientDrawable = (GradientDrawable)paramView.getBackground();
    localGradientDrawable.setColor(paramInt);
  }
  
  @Override
  public void onColorSelection(ColorChooserDialog paramDialog, int paramInt)
  {
    // The dialog's title resource tells which of the three colors was picked, so it must match the
    // title passed to showColorPicker.
    switch (paramDialog.getTitle())
    {
    case R.string.background_label: 
      setColorSwatch(this.backgroundColorView, paramInt);
      this.widgetPreview.setBackgroundColor(paramInt);
      TimeCounterUtils.savePrefInt(getApplicationContext(), this.appWidgetId, TimeCounterUtils.BACKGROUND_COLOR_PREF_KEY, paramInt);
      return;
    case R.string.color_1: 
      setColorSwatch(this.textColorView, paramInt);
      this.eventPreview.setTextColor(paramInt);
      TimeCounterUtils.savePrefInt(getApplicationContext(), this.appWidgetId, TimeCounterUtils.TEXT_COLOR_PREF_KEY, paramInt);
      return;
    case R.string.color_2: 
      setColorSwatch(this.dateColorView, paramInt);
      this.datePreview.setTextColor(paramInt);
      TimeCounterUtils.savePrefInt(getApplicationContext(), this.appWidgetId, TimeCounterUtils.DATE_COLOR_PREF_KEY, paramInt);
      return;
    // Any other title is ignored and nothing is saved.
    default: 
      return;
    }
  }
  
  /**
   * fonts holds two asset paths separated by ';': the title font first, then the counter font.
   */
  public void applyFonts(String fonts)
  {
    Typeface titleTypeface = Typeface.createFromAsset(getAssets(), fonts.split(";")[0]);
    Typeface counterTypeface = Typeface.createFromAsset(getAssets(), fonts.split(";")[1]);
    this.eventPreview.setTypeface(titleTypeface);
    this.datePreview.setTypeface(counterTypeface);
  }
  
  /**
   * Opens the color chooser preselected to the color stored under prefKey. title both labels the
   * dialog and selects the branch taken in onColorSelection.
   */
  public void showColorPicker(String prefKey, int title, boolean allowUserColorInput, boolean accentMode)
  {
    int savedColor = TimeCounterUtils.getPrefColor(getApplicationContext(), this.appWidgetId, prefKey);
    new ColorChooserDialog.Builder(this, title).titleSub(title).accentMode(accentMode).doneButton(R.string.done).cancelButton(R.string.cancel).backButton(R.string.back).customButton(R.string.custom).presetsButton(R.string.presets).allowUserColorInput(allowUserColorInput).preselect(savedColor).dynamicButtonColor(false).show();
  }
  
  /**
   * Called by DatePickerFragment. The date is stored before the counter text is recomputed,
   * because getCounterText reads the stored value rather than the field.
   */
  @Override
  public void onDateSelected(Date paramDate)
  {
    this.dateEditText.setText(TimeCounterUtils.formatDate(getApplicationContext(), paramDate));
    this.date = paramDate.getTime();
    TimeCounterUtils.setDate(this, this.appWidgetId, this.date);
    this.datePreview.setText(TimeCounterUtils.getCounterText(this, this.appWidgetId));
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // It stays the result unless later replaced, so leaving early reports a cancel to the caller.
    setResult(RESULT_CANCELED);
    setContentView(R.layout.time_counter_widget_configure);
    // The resource arrays are loaded before any listener can index them.
    this.fontTitles = getResources().getStringArray(R.array.fonts_title_array);
    this.fontValues = getResources().getStringArray(R.array.fonts_values_array);
    this.unitTitles = getResources().getStringArray(R.array.units_title_array);
    this.unitValues = getResources().getStringArray(R.array.units_values_array);
    this.eventEditText = ((EditText)findViewById(R.id.event_edit_text));
    this.eventEditText.addTextChangedListener(new EventTextWatcher(this));
    this.textColorRow = findViewById(R.id.settings_text_color_row);
    this.textColorRow.setOnClickListener(this.textColorClickListener);
    this.backgroundColorRow = findViewById(R.id.settings_background_color_row);
    this.backgroundColorRow.setOnClickListener(this.backgroundClickListener);
    this.dateColorRow = findViewById(R.id.settings_date_color_row);
    this.dateColorRow.setOnClickListener(this.dateColorClickListener);
    // The save button is handled by SaveWidgetClickListener.
    findViewById(R.id.button).setOnClickListener(this.buttonClickListener);
    this.dateEditText = ((EditText)findViewById(R.id.date_edit_text));
    // The date field opens the picker both when it gains focus and when it is clicked, since
    // clicking a field that already has focus fires no focus change.
    this.dateEditText.setOnFocusChangeListener(new DateFocusChangeListener(this));
    this.dateEditText.setOnClickListener(new DateClickListener(this));
    this.textColorView = findViewById(R.id.settings_text_color);
    this.dateColorView = findViewById(R.id.settings_date_color);
    this.backgroundColorView = findViewById(R.id.settings_background_color);
    this.unitsDetail = ((TextView)findViewById(R.id.settings_units_row_detail));
    this.unitsRow = findViewById(R.id.settings_units_row);
    this.unitsRow.setOnClickListener(new UnitsRowClickListener(this));
    this.fontsRow = findViewById(R.id.settings_fonts_row);
    this.fontsRow.setOnClickListener(new FontsRowClickListener(this));
    this.eventPreview = ((TextView)findViewById(R.id.event_preview));
    this.eventPreview.setOnClickListener(this.textColorClickListener);
    this.datePreview = ((TextView)findViewById(R.id.date_preview));
    this.datePreview.setOnClickListener(this.dateColorClickListener);
    this.widgetPreview = findViewById(R.id.widget_preview);
    this.widgetPreview.setOnClickListener(this.backgroundClickListener);
    this.adView = ((MoPubView)findViewById(R.id.mopub_ad));
    // The ad unit id is turned into plain text at runtime by XorStringDecoder.
    this.adView.setAdUnitId(XorStringDecoder.decryptString("CV0YQlhZFgdLBhpcQVkNV1NcWlBQXEVbXRxCDlkRVBE="));
    this.adView.loadAd();
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(R.menu.menu_configure, paramMenu);
    MenuItem localMenuItem = paramMenu.findItem(R.id.action_share);
    // The share intent is built once, when the menu is created, from the title and counter text
    // stored at that moment.
    ShareActionProvider localShareActionProvider = (ShareActionProvider)MenuItemCompat.getActionProvider(localMenuItem);
    Intent localIntent = createShareIntent();
    localShareActionProvider.setShareIntent(localIntent);
    return super.onCreateOptionsMenu(paramMenu);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Releases the ad view when the activity is destroyed.
    if (this.adView != null) {
      this.adView.destroy();
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    // Handled items return true. Any other item goes to the superclass.
    boolean bool = true;
    int i = paramMenuItem.getItemId();
    if (i == R.id.action_settings) {
      startActivity(new Intent(this, SettingsActivity.class));
    }
    else if (i == R.id.action_help) {
      startActivity(new Intent(this, HelpActivity.class));
    }
    else if (i == R.id.action_notices) {
      new LicensesDialog.Builder(this).setNotices(R.raw.notices).build().show();
    }
    else {
      bool = super.onOptionsItemSelected(paramMenuItem);
    }
    return bool;
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Settings are reread every time the activity returns to the front, for example after the help
    // or settings screens.
    loadSettings();
  }
  
  public void showDatePickerDialog(View paramView)
  {
    DialogFragment localDatePickerFragment = new DatePickerFragment();
    // -1 means there is no date. In that case no arguments are set and the picker starts on today.
    if (this.date != -1L)
    {
      Bundle localBundle = new Bundle();
      localBundle.putLong("default_date", this.date);
      localDatePickerFragment.setArguments(localBundle);
    }
    localDatePickerFragment.show(getSupportFragmentManager(), "datePicker");
  }
}
