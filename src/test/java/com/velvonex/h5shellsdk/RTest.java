/*
 * Robolectric tests check the generated R class against the packaged resources. Every constant
 * must map back to its own name, and every view id must inflate to the widget its name implies,
 * with matching text or password masking. The styles and manifest must also give activities,
 * dialogs and the app the expected window features, label and icon.
 */
package com.velvonex.h5shellsdk;

import static org.junit.Assert.*;

import android.app.*;
import android.text.method.PasswordTransformationMethod;
import android.view.*;
import android.widget.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    // The widget an id names: the first of these words that stands in it.
    private static final List<String> WIDGETS = List.of("frame FrameLayout", "image_btn ImageButton", "btn Button",
        "edit_text EditText", "checkbox CheckBox", "scroll ScrollView", "ayout LinearLayout", "text TextView", "wv WebView");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyConstantNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (var field : type.getFields()) {
                // getResourceName returns "package:type/entry", so the nested class's simple name
                // must equal the resource type; for example, R.string.app_name must resolve to
                // ":string/app_name" after the package.
                assertEquals(app.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName(),
                        app.getResources().getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void everyIdIsItsWidgetShowingItsString() throws Exception {
        List<View> layouts = new ArrayList<>();
        for (var layout : R.layout.class.getFields()) {
            layouts.add(LayoutInflater.from(app).inflate(layout.getInt(null), null));
        }
        for (var field : R.id.class.getFields()) {
            String name = field.getName();
            int id = field.getInt(null);
            // get() throws if no inflated layout holds the id, so every id must appear in at least
            // one layout.
            View view = layouts.stream().map(l -> l.<View>findViewById(id)).filter(Objects::nonNull).findFirst().get();
            // The first match in list order wins, so "image_btn" is tried before "btn" and
            // "edit_text" before "text". If no word matches, get() throws and the test fails.
            String widget = WIDGETS.stream().filter(w -> name.contains(w.split(" ")[0])).findFirst().get();
            assertEquals(name, widget.split(" ")[1], view.getClass().getSimpleName());
            // getIdentifier returns 0 when no string shares the id's name, and then the text check
            // is skipped.
            int string = app.getResources().getIdentifier(name, "string", app.getPackageName());
            if (view instanceof EditText) {
                assertEquals(name, name.contains("password"),
                        ((EditText) view).getTransformationMethod() instanceof PasswordTransformationMethod);
            } else if (string != 0 && (view.getClass() == Button.class || view.getClass() == TextView.class)) {
                assertEquals(name, app.getString(string), ((TextView) view).getText().toString());
            }
        }
    }

    private static Activity activity(int theme, int layout) {
        var controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before create so it is in place when the window is built.
        controller.get().setTheme(theme);
        controller.create().get().setContentView(layout);
        return controller.get();
    }

    private static boolean untitled(Dialog dialog, int layout) {
        dialog.setContentView(layout);
        // Showing the dialog sets its window up from the theme before the feature is read.
        dialog.show();
        return dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE);
    }

    @Test
    public void themesAndManifestDressTheApp() {
        Activity container = activity(R.style.jh_activity_container, R.layout.jh_activity_container);
        assertTrue(container.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(activity(R.style.jh_activity_float, R.layout.jh_float_widget).getWindow().isFloating());
        assertTrue(untitled(new Dialog(container, R.style.jh_dialog_pay_quit), R.layout.jh_dialog_pay_quit));
        assertTrue(untitled(new Dialog(container, R.style.jh_style_dialog_protocal), R.layout.jh_dialog_protocol));
        ProgressDialog progress = new ProgressDialog(container, R.style.jh_progress_dialog);
        progress.show();
        assertTrue(progress.getWindow().isFloating());
        // The manifest's application label and icon must point at these exact constants.
        assertEquals(R.string.app_name, app.getApplicationInfo().labelRes);
        assertEquals(R.drawable.icon, app.getApplicationInfo().icon);
    }
}
