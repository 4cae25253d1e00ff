/*
 * Collects the settings for a text sticker in a dialog with no title. The font list, alignment
 * buttons, style buttons and colour chooser all update both the stored field and the edit box, so
 * the box previews the result. The font and the style are kept apart and merged by getTypeface, so
 * changing one keeps the other. A caller shows the dialog, checks isOK() after it closes and then
 * reads getResult().
 */
package tormedex.ghephinhvakhunganh.collage_processing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.turkialkhateeb.materialcolorpicker.ColorChooserDialog;
import com.turkialkhateeb.materialcolorpicker.ColorListener;

import tormedex.ghephinhvakhunganh.R;
import tormedex.ghephinhvakhunganh.adapter.Adaper_Font;
import tormedex.ghephinhvakhunganh.extend.Supporter;

/**
 * Asks for a text sticker: the text, its font, style, alignment and colour. Every choice is
 * previewed on the edit box. isOK() tells whether OK closed the dialog.
 */
public class Dialog_TextInput extends Dialog implements View.OnClickListener {
    private EditText et_text;
    private ListView lv_font;

    /**
     * False by default, so closing the dialog any other way than OK counts as cancel.
     */
    private boolean isOK = false;
    private Typeface fontFace = Typeface.DEFAULT;
    private int textStyle = Typeface.NORMAL;
    private int textGravity = Gravity.CENTER;
    /**
     * Starts as the edit box's own text colour until a colour is picked.
     */
    private int textColor;

    public Dialog_TextInput(Context context) {
        super(context);
        // The title feature must be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_textinput);
        // Width fills the screen and height wraps the content; this must come after
        // setContentView.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        et_text = findViewById(R.id.dialog_textinput_etText);
        textColor = et_text.getCurrentTextColor();

        // Font names are files under assets/fonts.
        lv_font = findViewById(R.id.dialog_textinput_lvFont);
        lv_font.setAdapter(new Adaper_Font(context, Supporter.ARR_FONT));
        lv_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The font is loaded again from the assets on every tap, and the current style is
                // then added.
                fontFace = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/" + Supporter.ARR_FONT.get(position));
                et_text.setTypeface(getTypeface());
            }
        });

        // Every alignment, style, colour and close control goes to the single onClick below.
        int[] controls = {R.id.leftImageView, R.id.centerImageView, R.id.rightImageView,
                R.id.normalTextView, R.id.boldTextView, R.id.italicTextView, R.id.italiBoldText,
                R.id.colorImageView, R.id.dialog_textinput_btnOK, R.id.dialog_textinput_btnCancel};
        for (int id : controls) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftImageView:
                setTextGravity(Gravity.LEFT);
                break;
            case R.id.centerImageView:
                setTextGravity(Gravity.CENTER);
                break;
            case R.id.rightImageView:
                setTextGravity(Gravity.RIGHT);
                break;
            case R.id.normalTextView:
                setTextStyle(Typeface.NORMAL);
                break;
            case R.id.boldTextView:
                setTextStyle(Typeface.BOLD);
                break;
            case R.id.italicTextView:
                setTextStyle(Typeface.ITALIC);
                break;
            case R.id.italiBoldText:
                setTextStyle(Typeface.BOLD_ITALIC);
                break;
            case R.id.colorImageView:
                ColorChooserDialog dialog = new ColorChooserDialog(getContext());
                dialog.setTitle(R.string.chosecolortext);
                dialog.setColorListener(new ColorListener() {
                    @Override
                    public void OnColorClick(View v, int color) {
                        // Kept for getResult as well as shown, because the preview alone is not
                        // read back.
                        textColor = color;
                        et_text.setTextColor(color);
                    }
                });
                dialog.show();
                break;
            case R.id.dialog_textinput_btnOK:
                // Set before dismiss, so a dismiss listener already sees the final answer.
                isOK = true;
                dismiss();
                break;
            case R.id.dialog_textinput_btnCancel:
                isOK = false;
                dismiss();
                break;
        }
    }

    public boolean isOK() {
        return isOK;
    }

    // Size is the edit box's text size in pixels.
    public IF_TextSticker_Info getResult() {
        // Reads the edit box when called, so the text is whatever it holds at that moment.
        return new IF_TextSticker_Info(et_text.getText().toString(), et_text.getTextSize(),
                textColor, getTypeface(), textGravity);
    }

    private void setTextGravity(int gravity) {
        textGravity = gravity;
        et_text.setGravity(gravity);
    }

    private void setTextStyle(int style) {
        textStyle = style;
        // Only the style changes; getTypeface puts it on the font chosen so far.
        et_text.setTypeface(getTypeface());
    }

    // The chosen font in the chosen style.
    private Typeface getTypeface() {
        // For example, a picked font with BOLD gives the bold form of that font; with nothing
        // picked it starts from Typeface.DEFAULT.
        return Typeface.create(fontFace, textStyle);
    }
}
