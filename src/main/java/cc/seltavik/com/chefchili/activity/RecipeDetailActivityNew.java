/*
 * Shows one recipe with its header, ingredients, nutrients, related recipes, the user's own or
 * latest review and, for non-premium users, native ads, plus favourite, shopping-list,
 * menu-planner, print, share and a hands-free mode that reads method steps aloud and obeys spoken
 * commands. onCreate reads the recipe id from the extras, binds the layout and gets three view
 * models, and setupPage starts the LiveData observers; header and detail can arrive in either
 * order, so each binder checks for the other. The hands-free fields are shared by
 * speakCurrentStep, the text-to-speech listener and the recognizer listener, which restart one
 * another. Daily limits are counters in shared preferences, and onNewIntent swaps the LiveData
 * sources for a new recipe id.
 */
package cc.seltavik.com.chefchili.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import cc.seltavik.com.chefchili.adapter.IngredientAdapter;
import cc.seltavik.com.chefchili.adapter.NutrientAdapter;
import cc.seltavik.com.chefchili.adapter.RecipeListAdapter;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.config.LanguageRegistry;
import cc.seltavik.com.chefchili.database.AppDataStore;
import cc.seltavik.com.chefchili.databinding.RecipeDetailBinding;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.PrintItem;
import cc.seltavik.com.chefchili.dto.RecentRecipe;
import cc.seltavik.com.chefchili.dto.RecipeDetailData;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.RecipeHeader;
import cc.seltavik.com.chefchili.dto.RecipeNutrient;
import cc.seltavik.com.chefchili.dto.RecipeUser;
import cc.seltavik.com.chefchili.dto.ShoppingListItem;
import callbacks.AnimationCallback;
import cc.seltavik.com.chefchili.listener.PermissionCallback;
import cc.seltavik.com.chefchili.listener.RecipeItemClickListener;
import cc.seltavik.com.chefchili.listener.SignInCallback;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirebaseHelper;
import cc.seltavik.com.chefchili.utils.HtmlUrlBuilder;
import cc.seltavik.com.chefchili.utils.UnitConverter;
import cc.seltavik.com.chefchili.viewmodel.RecipeListViewModel;
import cc.seltavik.com.chefchili.viewmodel.RecipeViewModel;
import cc.seltavik.com.chefchili.viewmodel.UserViewModel;

import com.seltavik.cc.german.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.snackbar.Snackbar;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class RecipeDetailActivityNew extends BaseNavActivity implements PermissionCallback {
    /**
     * Dialog opened by showBlockingMessage. It is static so the static show and dismiss methods,
     * and the two-minute delayed dismiss posted in setupPage, can reach it without an instance;
     * finish and onDestroy set it back to null.
     */
    private static AlertDialog sharedDialog;
    /**
     * Page that showBlockingMessage builds its dialog on and that the dialog's button finishes.
     * readIntentExtras and onNewIntent set it to this page, and finish and onDestroy clear it;
     * while it is null, showBlockingMessage and dismissBlockingMessage do nothing.
     */
    private static Activity sharedActivity;
    /**
     * Index into recipeIdList that picks recipeId; read from the "selectedRecipePos" extra, with 0
     * when the extra is absent.
     */
    private int selectedRecipePos;
    /**
     * Last review delivered by the latest-review query. When no forced refresh is pending,
     * onOwnReviewChanged shows it again instead of querying once more.
     */
    private RecipeUser cachedReview;
    /**
     * Set by showLatestReview even when the delivered review is null, so a cached "no review"
     * counts as cached and is not fetched again on an unforced refresh.
     */
    private boolean hasCachedReview;
    /**
     * Value of the last loadOwnReview call; when it is true and the user has no own review,
     * onOwnReviewChanged drops the cache and reloads the latest review.
     */
    private boolean forceReviewRefresh;
    /**
     * Set while the page is alive and cleared in onDestroy; sign-in callbacks that run after a
     * delay check it before touching the page.
     */
    private Activity currentActivity;
    private RecipeDetailBinding binding;
    private RecipeViewModel recipeViewModel;
    private RecipeListViewModel recipeListViewModel;
    /**
     * The observers and LiveData of header, detail and related recipes are kept in fields so that
     * onNewIntent can detach each observer from the old source and attach it to the new one.
     */
    private Observer<ArrayList<RecipeHeader>> relatedRecipesObserver;
    private LiveData<ArrayList<RecipeHeader>> relatedRecipesLiveData;
    private Observer<RecipeHeader> recipeHeaderObserver;
    private LiveData<RecipeHeader> recipeHeaderLiveData;
    private LiveData<RecipeDetailData> recipeDetailLiveData;
    private Observer<RecipeDetailData> recipeDetailObserver;
    /**
     * Set only by bindRecipeHeader. Most click handlers, the share task and printing read it
     * without a null check, so they expect the header to have loaded first.
     */
    private RecipeHeader recipeHeader;
    /**
     * The list shown by the related-recipes adapter; openRecipeAt indexes it with the clicked
     * adapter position.
     */
    private ArrayList<RecipeHeader> relatedRecipes;
    /**
     * Set by showRecipeData only when the header is already known; the shopping toggle, nutrition
     * view, share and print read the ingredients and method from it.
     */
    private RecipeDetailData recipeDetailData;
    public Bundle extras;
    private AppDataStore appDataStore;
    /**
     * Read from the "bk_for_menu_feature" extra. When true, the nutrients row, the related recipes
     * and the bottom ad stay hidden.
     */
    private boolean forMenuFeature;
    private IngredientAdapter ingredientAdapter;
    private RecipeListAdapter relatedRecipeAdapter;
    private RecipeItemClickListener recipeItemClickListener;
    /**
     * An Ingredient used only for its shopping-list flag: true means every ingredient of this
     * recipe is in the shopping list, and it picks the icon and text of the add-all / remove-all
     * button.
     */
    private Ingredient shoppingState;
    private TextToSpeech textToSpeech;
    /**
     * Language code from LanguageRegistry for the selected app language; used as the recognizer's
     * language and, for non-English languages, as the text-to-speech locale.
     */
    private String speechRecognizerCode;
    private SpeechRecognizer speechRecognizer;
    /**
     * Created in readIntentExtras; the recognizer listener posts its delayed restarts on it.
     */
    private Handler handler;
    /**
     * Snapshot of the displayed method text that was split into methodSteps. null or empty makes
     * the next speakCurrentStep take and split the text again.
     */
    private String methodText;
    private String[] methodSteps;
    private boolean isTtsPaused;
    private boolean isTtsSpeaking;
    /**
     * True when the stored language path is "english"; text-to-speech then uses US English instead
     * of a locale built from speechRecognizerCode.
     */
    private boolean isEnglish;
    /**
     * Set to this page while hands-free mode runs and cleared when it stops, so the answer to the
     * microphone permission request starts reading only during a session.
     */
    private PermissionCallback permissionCallback;
    private UserViewModel reviewViewModel;
    private Observer<RecipeUser> ownReviewObserver;
    private Observer<RecipeUser> latestReviewObserver;
    private LiveData<RecipeUser> ownReviewLiveData;
    private LiveData<RecipeUser> latestReviewLiveData;
    private int recipeId;
    /**
     * Ids from the "recipe_id_list" extra; the page shows the one at selectedRecipePos.
     */
    private ArrayList<Integer> recipeIdList;
    /**
     * When true, a locked recipe still shows its image, rating and other header fields.
     */
    public boolean isFromFavorites = false;
    /**
     * Index of the next step to speak. speakCurrentStep moves it forward right after it starts
     * speaking, except on the last step; pause and repeat move it back by one.
     */
    private int currentStep = 0;
    /**
     * True once the last step has been sent to speech. onDone then ends the session, and pause and
     * repeat leave currentStep unchanged.
     */
    private boolean isLastStep = false;
    /**
     * False while text-to-speech is speaking, so the recognizer does not start and does not act on
     * what it hears during speech; onDone sets it true again.
     */
    private boolean canListen = true;

    /**
     * Positive button of the alcohol notice. The consent is written with commit, which finishes
     * before the recipe opens, so later calls to openRecipeAt skip the notice.
     */
    private void confirmAlcoholAge(ArrayList recipeIds, int position, boolean scroll, DialogInterface dialogInterface, int which) {
        getPrefsEditor(this).putBoolean("age_above_alcohol_usage_rights", true).commit();
        openRecipeDetail(recipeIds, position, scroll);
    }

    /**
     * Opens another recipe as a new start of this page. Hands-free reading is stopped first so
     * speech and listening do not continue over the next recipe; the extras carry the whole id
     * list and the chosen position, which readIntentExtras or onNewIntent turn back into recipeId.
     */
    private void openRecipeDetail(ArrayList<Integer> recipeIds, int position, boolean scroll) {
        stopHandsFree();
        Intent intent = new Intent(this, RecipeDetailActivityNew.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recipe_count", recipeIds.size());
        bundle.putInt("selectedRecipePos", position);
        bundle.putIntegerArrayList("recipe_id_list", recipeIds);
        intent.putExtras(bundle);
        try {
            // A failure to start the page is printed and otherwise ignored.
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scroll to the top is posted 10 ms later instead of run at once.
        if (scroll) {
            new Handler().postDelayed(() -> scrollToTop(), 10L);
        }
    }

    private void openMenuPlannerList(View view) {
        startActivity(new Intent(this, MenuPlannerListActivity.class));
    }

    /**
     * Shows the signed-in user's own review with its edit button and hides the write prompt. A
     * missing photo URL or name is taken from the current Firebase user and written back into the
     * review object, so a later bind of the same object uses them.
     */
    private void bindLoggedInUser(RecipeUser recipeUser) {
        this.binding.loginPromptLayout.setVisibility(View.GONE);
        this.binding.userReviewHeader.setVisibility(View.VISIBLE);
        this.binding.userReviewBody.setVisibility(View.VISIBLE);
        this.binding.editReviewButton.setVisibility(View.VISIBLE);
        this.binding.writeReviewLayout.setVisibility(View.GONE);
        this.binding.reviewTextLayout.setVisibility(View.GONE);
        if (recipeUser.getImageUrl() == null) {
            recipeUser.setImageUrl(FirebaseHelper.getUserPhotoUrl());
        }
        if (recipeUser.getImageUrl() != null) {
            AppUtils.loadImageUrl(this, recipeUser.getImageUrl(), this.binding.reviewUserImage, R.drawable.user_default, false);
        } else {
            this.binding.reviewUserImage.setImageResource(R.drawable.user_default);
        }
        // User type 1 is shown with the guest label instead of a name.
        if (recipeUser.getUserType() == 1) {
            this.binding.reviewUserName.setText(getResources().getString(R.string.sign_in_guest_text));
        } else {
            if (recipeUser.getUserName() == null) {
                recipeUser.setUserName(FirebaseHelper.getDisplayName(this));
            }
            this.binding.reviewUserName.setText(recipeUser.getUserName());
        }
        // getTimestamp is milliseconds since the epoch; it is shown with the shared date format
        // from AppUtils.
        Timestamp timestamp = new Timestamp(recipeUser.getTimestamp());
        this.binding.reviewDate.setText(AppUtils.getDateFormat().format(timestamp));
        this.binding.reviewRatingBar.setRating(recipeUser.getRating());
        // The review text row appears only for a non-empty text.
        if (recipeUser.getReviewText() != null && recipeUser.getReviewText().length() > 0) {
            this.binding.reviewTextLayout.setVisibility(View.VISIBLE);
            this.binding.reviewText.setText(recipeUser.getReviewText());
        } else {
            this.binding.reviewTextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the related recipe at position, or first asks for premium or for the alcohol age
     * confirmation. A recipe is locked when the current time is past the stored unlock time, the
     * user has no unlimited premium flag and the recipe is not free; with the default unlock time
     * of 0, every non-free recipe is locked for such a user. An empty or null related list does
     * nothing.
     */
    private void openRecipeAt(int position, boolean scroll) {
        ArrayList<RecipeHeader> list = this.relatedRecipes;
        if (list != null && list.size() > 0) {
            try {
                if (System.currentTimeMillis() > getPrefs(this).getLong("recipes_unlocked_till_time", 0L)
                        && !getPrefs(this).getBoolean("no_daily_limit_premium_user", false)
                        && !this.relatedRecipes.get(position).isFree()) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.lock_recipes_click_premium_msg)
                            .setTitle(R.string.sub_title_get_premium_version)
                            .setPositiveButton(R.string.go_premium_alert_txt, (dialogInterface, which) -> openPremiumFromRecipe(dialogInterface, which))
                            .setNegativeButton(R.string.watch_video, (dialogInterface, which) -> watchVideoForRecipe(dialogInterface, which)).show();
                } else {
                    // The new page gets the ids of all related recipes in adapter order, so
                    // position still picks the clicked recipe there.
                    ArrayList idList = new ArrayList<>();
                    for (RecipeHeader header : this.relatedRecipes) {
                        idList.add(Integer.valueOf(header.getId()));
                    }
                    // The age notice appears only for an alcoholic recipe and only until the
                    // consent preference is stored; its cancel button does nothing.
                    if (!getPrefs(this).getBoolean("age_above_alcohol_usage_rights", false) && this.relatedRecipes.get(position).isAlcoholic()) {
                        new AlertDialog.Builder(this).setCancelable(false)
                                .setMessage(R.string.app_leavel_alcohol_msg)
                                .setPositiveButton(R.string.continue_text, (dialogInterface, which) -> confirmAlcoholAge(idList, position, scroll, dialogInterface, which))
                                .setNegativeButton(R.string.cancel_button_alert_text, (dialogInterface, which) -> {
                                }).show();
                    } else {
                        openRecipeDetail(idList, position, scroll);
                    }
                }
            } catch (Exception e) {
                // A position outside the list, or any other failure here, is printed and the click
                // does nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the latest review of the recipe, which may belong to someone else, without an edit
     * button but with the write prompt. For null, the review rows are hidden and the prompt is
     * chosen by sign-in state: signed out shows the sign-in layout, signed in shows the write
     * layout.
     */
    private void bindUserProfile(RecipeUser recipeUser) {
        if (recipeUser != null) {
            this.binding.loginPromptLayout.setVisibility(View.GONE);
            this.binding.userReviewHeader.setVisibility(View.VISIBLE);
            this.binding.userReviewBody.setVisibility(View.VISIBLE);
            this.binding.writeReviewLayout.setVisibility(View.VISIBLE);
            this.binding.editReviewButton.setVisibility(View.GONE);
            this.binding.reviewTextLayout.setVisibility(View.GONE);
            if (recipeUser.getImageUrl() != null && !recipeUser.getImageUrl().equalsIgnoreCase("")) {
                AppUtils.loadImageUrl(this, recipeUser.getImageUrl(), this.binding.reviewUserImage, R.drawable.user_default, false);
            } else {
                this.binding.reviewUserImage.setImageResource(R.drawable.user_default);
            }
            if (recipeUser.getUserType() == 1) {
                this.binding.reviewUserName.setText(getResources().getString(R.string.sign_in_guest_text));
            } else {
                this.binding.reviewUserName.setText(recipeUser.getUserName());
            }
            Timestamp timestamp = new Timestamp(recipeUser.getTimestamp());
            this.binding.reviewDate.setText(AppUtils.getDateFormat().format(timestamp));
            this.binding.reviewRatingBar.setRating(recipeUser.getRating());
            if (recipeUser.getReviewText() != null && recipeUser.getReviewText().length() > 0) {
                this.binding.reviewTextLayout.setVisibility(View.VISIBLE);
                // User types 0 and 2 show the review text, type 1 shows "...", and any other type
                // leaves the text empty while its row stays visible.
                if (recipeUser.getUserType() == 0 || recipeUser.getUserType() == 2) {
                    this.binding.reviewText.setText(recipeUser.getReviewText());
                } else if (recipeUser.getUserType() == 1) {
                    this.binding.reviewText.setText("...");
                } else {
                    this.binding.reviewText.setText("");
                }
            } else {
                this.binding.reviewTextLayout.setVisibility(View.GONE);
            }
        } else {
            if (FirebaseHelper.getCurrentUser() == null) {
                this.binding.loginPromptLayout.setVisibility(View.VISIBLE);
                this.binding.writeReviewLayout.setVisibility(View.GONE);
            } else {
                this.binding.writeReviewLayout.setVisibility(View.VISIBLE);
                this.binding.loginPromptLayout.setVisibility(View.GONE);
            }
            this.binding.userReviewHeader.setVisibility(View.GONE);
            this.binding.userReviewBody.setVisibility(View.GONE);
            this.binding.reviewTextLayout.setVisibility(View.GONE);
            this.binding.editReviewButton.setVisibility(View.GONE);
        }
    }

    private String getNativeAdId() {
        // Ad unit id for native ads, read from resources.
        return getResources().getString(R.string.admob_native_id);
    }

    /**
     * Runs when the text-to-speech engine finishes starting. On failure the engine keeps its
     * default language; otherwise English uses the US locale and every other language a Locale
     * built from speechRecognizerCode.
     */
    private void onTtsInit(int status) {
        if (status != TextToSpeech.ERROR) {
            if (this.textToSpeech != null) {
                if (this.isEnglish) {
                    this.textToSpeech.setLanguage(Locale.US);
                } else {
                    Locale locale = new Locale(this.speechRecognizerCode);
                    this.textToSpeech.setLanguage(locale);
                    System.out.println("speechR tts locale " + locale);
                }
            }
        }
    }

    private void onReviewTimerFired() {
        // Delayed call from onNewIntent; it counts one more opening toward the in-app review
        // prompt.
        countReviewPrompt();
    }

    // Asks for an in-app review on the 5th and 20th opening; after the 20th the counter goes back to 5.
    private void countReviewPrompt() {
        // Example: a stored count of 19 becomes 20, the prompt is requested and 5 is stored, so
        // the next prompt comes 15 openings later.
        int openCount = getPrefs(this).getInt("sp_inapp_review_recipe_detail_open_counter", 0) + 1;
        if (openCount == 5) {
            requestInAppReview(this, "Recipe detail page");
        } else if (openCount == 20) {
            requestInAppReview(this, "Recipe detail page");
            openCount = 5;
        }
        getPrefsEditor(this).putInt("sp_inapp_review_recipe_detail_open_counter", openCount).apply();
    }

    private void initBinding() {
        // Must run before anything uses binding. The layout root is cast to DrawerLayout for
        // setupDrawer, so the root of this layout has to be a drawer.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_detail_new);
        this.binding.navView.setNavigationItemSelectedListener(this);
        setupDrawer((DrawerLayout) this.binding.getRoot());
    }

    /**
     * First-time dialog asking whether to use voice commands during hands-free reading. Its yes
     * and no buttons record the choice, count one hands-free use and start reading; it cannot be
     * cancelled, so one of them must be pressed.
     */
    private void showVoiceCommandDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_voice_command_dialog);
        String[] boldPhrases = getResources().getStringArray(R.array.voice_bold_text_array);
        String message = getString(R.string.voice_recognition_msg) + getResources().getString(R.string.voice_recognition_msg2);
        Spannable spannable = new SpannableString(message);
        // Each phrase is bolded at its first occurrence in the combined message. Every phrase must
        // occur in it, because setSpan rejects the -1 start that indexOf returns for a missing
        // phrase.
        for (String phrase : boldPhrases) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), message.indexOf(phrase), message.indexOf(phrase) + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) dialog.findViewById(R.id.intro_text)).setText(spannable);
        ((TextView) dialog.findViewById(R.id.voice_command_yes)).setOnClickListener(view -> onVoiceCommandYes(dialog, view));
        ((TextView) dialog.findViewById(R.id.voice_command_no)).setOnClickListener(view -> onVoiceCommandNo(dialog, view));
        dialog.setCancelable(false);
        dialog.show();
        // The width is set after show, to 90 % of the screen width; the height wraps the content.
        dialog.getWindow().setLayout((int) (AppUtils.getScreenWidth(this) * 0.9d), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Picks the recognition language and creates the recognizer with its listener. It must run
     * before startSpeechRecognition, which uses speechRecognizer without a null check; setupPage
     * calls it once per page.
     */
    private void initSpeechRecognizer() {
        try {
            String languagePath = getPrefs(this).getString("sp_selected_app_language_path_part", "en");
            this.isEnglish = "english".equalsIgnoreCase(languagePath);
            // If the stored path has no entry in languageConfigMap, the lookup throws and the
            // catch uses the "english" entry's code instead.
            this.speechRecognizerCode = LanguageRegistry.languageConfigMap.get(languagePath).getSpeechCode();
            System.out.println("speechR languagePath:" + languagePath + "  speechRecognizerCode:" + this.speechRecognizerCode);
        } catch (Exception e) {
            this.speechRecognizerCode = LanguageRegistry.languageConfigMap.get("english").getSpeechCode();
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.voice_recognition_listening_msg);
        String[] boldPhrases = getResources().getStringArray(R.array.voice_bold_text_array);
        String message = getString(R.string.voice_recognition_msg);
        Spannable spannable = new SpannableString(message);
        // Unlike in showVoiceCommandDialog, a phrase missing from this shorter message only ends
        // the bolding here instead of throwing.
        try {
            for (String phrase : boldPhrases) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), message.indexOf(phrase), message.indexOf(phrase) + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // toString drops the spans, so this dialog shows the message as plain text.
        builder.setMessage(spannable.toString());
        AlertDialog listeningDialog = builder.create();
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        this.speechRecognizer.setRecognitionListener(new RecognitionListener() {
            private void restartAfterNoMatch() {
                RecipeDetailActivityNew.this.startListeningOnUi();
            }

            private void restartAfterTimeout() {
                RecipeDetailActivityNew.this.startListeningOnUi();
            }

            private void dismissListeningDialog(AlertDialog dialog) {
                if (dialog != null && !RecipeDetailActivityNew.this.isFinishing()) {
                    dialog.dismiss();
                }
            }

            private void restartListening() {
                RecipeDetailActivityNew.this.startListeningOnUi();
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                if (listeningDialog != null && !RecipeDetailActivityNew.this.isFinishing()) {
                    listeningDialog.dismiss();
                }
            }

            @Override
            public void onError(int error) {
                String errorName;
                // The codes are the SpeechRecognizer ERROR_* constants named in each
                // branch. Network, audio and server errors restart at once; no-match and
                // speech-timeout restart after 4 s; client, busy and permission errors stop
                // listening.
                if (error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT) {
                    errorName = "ERROR_NETWORK_TIMEOUT";
                    RecipeDetailActivityNew.this.startListeningOnUi();
                } else if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
                    errorName = "ERROR_INSUFFICIENT_PERMISSIONS";
                } else if (error == SpeechRecognizer.ERROR_NETWORK) {
                    errorName = "ERROR_NETWORK";
                    AppUtils.showToast(RecipeDetailActivityNew.this, R.string.net_error_msg);
                    RecipeDetailActivityNew.this.startListeningOnUi();
                } else if (error != SpeechRecognizer.ERROR_AUDIO) {
                    if (error == SpeechRecognizer.ERROR_SERVER) {
                        errorName = "ERROR_SERVER";
                        RecipeDetailActivityNew.this.startListeningOnUi();
                    } else if (error != SpeechRecognizer.ERROR_CLIENT) {
                        if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                            errorName = "ERROR_SPEECH_TIMEOUT";
                            RecipeDetailActivityNew.this.handler.postDelayed(() -> restartAfterTimeout(), 4000L);
                        } else if (error != SpeechRecognizer.ERROR_NO_MATCH) {
                            // A code not named above is logged as ERROR_OTHER with its number and,
                            // like busy, ends listening until something else restarts it.
                            errorName = error != SpeechRecognizer.ERROR_RECOGNIZER_BUSY ? "ERROR_OTHER:" + error : "ERROR_RECOGNIZER_BUSY";
                        } else {
                            errorName = "ERROR_NO_MATCH";
                            RecipeDetailActivityNew.this.handler.postDelayed(() -> restartAfterNoMatch(), 4000L);
                        }
                    } else {
                        errorName = "ERROR_CLIENT";
                    }
                } else {
                    errorName = "ERROR_AUDIO";
                    RecipeDetailActivityNew.this.startListeningOnUi();
                }
                System.out.println("speechR : onError " + errorName);
            }

            @Override
            public void onEvent(int eventType, Bundle bundle) {
            }

            @Override
            public void onPartialResults(Bundle bundle) {
                // Partial results are not read; while listening is allowed, a new recognition run
                // is started.
                if (RecipeDetailActivityNew.this.canListen) {
                    RecipeDetailActivityNew.this.startListeningOnUi();
                }
            }

            @Override
            public void onReadyForSpeech(Bundle bundle) {
                // The listening dialog is shown when the recognizer is ready and closed after 3.5
                // s even if nothing was said.
                if (listeningDialog != null && !RecipeDetailActivityNew.this.isFinishing()) {
                    listeningDialog.show();
                    new Handler().postDelayed(() -> dismissListeningDialog(listeningDialog), 3500L);
                }
            }

            @Override
            public void onResults(Bundle bundle) {
                if (bundle != null) {
                    ArrayList<String> results = bundle.getStringArrayList("results_recognition");
                    if (results != null && results.size() > 0) {
                        String spoken = results.get(0);
                        System.out.println("speechR recognised text: [" + spoken.trim() + "]");
                        // While text-to-speech is speaking, canListen is false and the heard text
                        // is ignored.
                        if (RecipeDetailActivityNew.this.canListen && spoken != null) {
                            if (spoken.trim().equalsIgnoreCase(RecipeDetailActivityNew.this.getResources().getString(R.string.voice_play)) || spoken.trim().equalsIgnoreCase(RecipeDetailActivityNew.this.getResources().getString(R.string.voice_next))) {
                                RecipeDetailActivityNew.this.speakCurrentStep();
                            } else if (spoken.trim().equalsIgnoreCase(RecipeDetailActivityNew.this.getResources().getString(R.string.voice_pause))) {
                                RecipeDetailActivityNew.this.pauseStepSpeech();
                            } else if (spoken.trim().equalsIgnoreCase(RecipeDetailActivityNew.this.getResources().getString(R.string.voice_repeat))) {
                                RecipeDetailActivityNew.this.repeatStep();
                            } else if (spoken.trim().equalsIgnoreCase(RecipeDetailActivityNew.this.getResources().getString(R.string.voice_end)) || spoken.trim().equalsIgnoreCase(RecipeDetailActivityNew.this.getResources().getString(R.string.voice_finish))) {
                                System.out.println("speechR recognised matched: finish/end");
                                RecipeDetailActivityNew.this.stopHandsFree();
                            } else {
                                RecipeDetailActivityNew.this.handler.postDelayed(() -> restartListening(), 800L);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }
        });
    }

    // Drops the oldest entry once more than 20 recent recipes are stored.
    private void saveRecentRecipe(int id) {
        // Runs on a background thread through saveRecipeAsync, since it writes to the local
        // database.
        try {
            RecentRecipe recentRecipe = new RecentRecipe();
            recentRecipe.setRecipeId(id);
            this.appDataStore.insertRecentRecipe(recentRecipe);
            if (this.appDataStore.getRecentRecipeCount() > 20) {
                // The subquery picks the row with the smallest id, so one row is removed per call.
                // Example: the 21st insert makes the count 21, the lowest id is deleted and 20
                // rows remain.
                SimpleSQLiteQuery query = new SimpleSQLiteQuery("delete from recent_recipes where recent_recipes.[id] in (select id from recent_recipes order by id limit 1)");
                this.appDataStore.executeRawQuery(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLatestReview(RecipeUser recipeUser) {
        // The value is cached even when it is null; hasCachedReview records that a result arrived.
        this.cachedReview = recipeUser;
        this.hasCachedReview = true;
        bindUserProfile(recipeUser);
    }

    /**
     * Shows a message that blocks the page until the user leaves it. It can be called from any
     * thread, because the dialog is built on sharedActivity's UI thread; any dialog already shown
     * is closed first, and the single button closes the dialog and finishes the page. Without a
     * current page it does nothing.
     */
    public static void showBlockingMessage(String message) {
        try {
            Activity activity = sharedActivity;
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    AlertDialog dialog = sharedDialog;
                    if (dialog != null && dialog.isShowing()) {
                        sharedDialog.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(sharedActivity);
                    builder.setMessage(message).setPositiveButton(R.string.go_back, (dialogInterface, which) -> {
                        AlertDialog shownDialog = sharedDialog;
                        if (shownDialog != null && shownDialog.isShowing()) {
                            sharedDialog.dismiss();
                        }
                        Activity current = sharedActivity;
                        if (current != null) {
                            current.finish();
                        }
                    }).setCancelable(false);
                    // show returns the dialog it displayed; it is stored so
                    // dismissBlockingMessage, finish and onDestroy can reach it.
                    sharedDialog = builder.show();
                    sharedDialog.show();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onResume, so the engine is created once per page while the rate and the progress
     * listener are set again on every resume. A rate of 0.8 speaks slower than the normal 1.0.
     */
    private void initTextToSpeech() {
        if (this.textToSpeech == null) {
            this.textToSpeech = new TextToSpeech(this, status -> onTtsInit(status));
        }
        if (this.textToSpeech != null) {
            this.textToSpeech.setSpeechRate(0.8f);
        }
        // Progress callbacks do not run on the UI thread, so every view change below goes through
        // runOnUiThread.
        this.textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

            private void showStartCookingButton() {
                RecipeDetailActivityNew.this.binding.handsFreeControls.setVisibility(View.GONE);
                RecipeDetailActivityNew.this.binding.startCookingButton.setVisibility(View.VISIBLE);
                // Rewriting the method text as plain text removes the bold step highlight.
                RecipeDetailActivityNew.this.refreshInstructionText();
            }

            private void showPlaybackControls() {
                RecipeDetailActivityNew.this.binding.playButton.setVisibility(View.VISIBLE);
                RecipeDetailActivityNew.this.binding.pauseButton.setVisibility(View.GONE);
                RecipeDetailActivityNew.this.binding.repeatButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDone(String utteranceId) {
                RecipeDetailActivityNew.this.isTtsSpeaking = false;
                RecipeDetailActivityNew.this.isTtsPaused = false;
                if (RecipeDetailActivityNew.this.isLastStep) {
                    RecipeDetailActivityNew.this.currentStep = 0;
                    RecipeDetailActivityNew.this.runOnUiThread(() -> showStartCookingButton());
                    RecipeDetailActivityNew.this.stopListeningUi();
                    RecipeDetailActivityNew.this.setPermissionCallback(null);
                } else {
                    RecipeDetailActivityNew.this.canListen = true;
                    RecipeDetailActivityNew.this.runOnUiThread(() -> showPlaybackControls());
                    if (getPrefs(RecipeDetailActivityNew.this).getBoolean("enableVoiceCommand", false)) {
                        RecipeDetailActivityNew.this.startListeningOnUi();
                    }
                }
            }

            @Override
            public void onError(String utteranceId) {
                System.out.println("tts error " + utteranceId);
            }

            @Override
            public void onStart(String utteranceId) {
                RecipeDetailActivityNew.this.isTtsSpeaking = true;
                RecipeDetailActivityNew.this.canListen = false;
                RecipeDetailActivityNew.this.stopListeningUi();
            }
        });
    }

    /**
     * Shown once, on the first detail page ever opened; positive chooses the metric system and
     * negative the imperial one, and neither can be skipped.
     */
    private void showUnitSystemDialog() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setPositiveButton(R.string.alert_msg_unit_sytem_mks_txt, (dialogInterface, which) -> onMksSelected(dialogInterface, which))
                .setNegativeButton(R.string.alert_msg_unit_sytem_lps_txt, (dialogInterface, which) -> onImperialSelected(dialogInterface, which))
                .setMessage(R.string.alert_msg_unit_sytem_choose).show();
    }

    private void saveRecipeAsync(int id) {
        // A new single-thread executor is made for each call.
        Executors.newSingleThreadExecutor().execute(() -> saveRecentRecipe(id));
    }

    private void setTopNativeAd(UnifiedNativeAd ad) {
        this.binding.topNativeAdView.setNativeAd(ad);
    }

    /**
     * The click listener must exist before bindRecipeList builds the adapter, so it is created
     * before the related recipes are observed.
     */
    private void observeLiveData() {
        this.relatedRecipesObserver = list -> bindRecipeList(list);
        this.recipeItemClickListener = (view, position) -> onRecipeItemClick(view, position);
        this.relatedRecipesLiveData = this.recipeListViewModel.getRelatedRecipes(this.recipeId);
        this.relatedRecipesLiveData.observe(this, this.relatedRecipesObserver);
    }

    /**
     * Flips the favourite state of the shown recipe: icon, header flag, the synced flag when
     * signed in with Firebase, the remote favourite list and a snackbar. The first favourite ever
     * also offers sign-in. Does nothing before the header has loaded.
     */
    private void toggleFavourite(View view) {
        RecipeHeader header = this.recipeHeader;
        if (header != null) {
            if (header.isFavourite()) {
                this.binding.favouriteButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_edubank_deactive));
                this.recipeHeader.setFavourite(false);
                if (getPrefs(this).getBoolean("is_firebase_login", false)) {
                    this.recipeHeader.setSyncedFavourite(false);
                }
                FirebaseHelper.removeFavourite(this.recipeHeader.getId());
                Snackbar.make(view, R.string.successfully_removed_from_favourites, Snackbar.LENGTH_LONG).show();
            } else {
                if (getPrefs(this).getBoolean("first_item_favorited", true)) {
                    showSignInDialog(true, getString(R.string.sign_in_msg_edubank), getString(R.string.skip_button_text), true, true, new SignInCallback() {
                        private void refreshAfterSignIn() {
                            if (RecipeDetailActivityNew.this.currentActivity != null) {
                                RecipeDetailActivityNew.this.refreshOwnReview(true);
                            }
                        }

                        @Override
                        public void onSignInSuccess() {
                            // After a successful sign-in, the user's review is reloaded 3.5 s
                            // later if the page is still alive.
                            new Handler().postDelayed(() -> refreshAfterSignIn(), 3500L);
                        }

                        @Override
                        public void onSignInSkipped() {
                        }
                    });
                    // The flag is cleared right after the dialog is shown, so the sign-in offer
                    // appears once whatever the user chooses.
                    getPrefsEditor(this).putBoolean("first_item_favorited", false).apply();
                }
                this.binding.favouriteButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icn_edubank_active));
                this.recipeHeader.setFavourite(true);
                if (getPrefs(this).getBoolean("is_firebase_login", false)) {
                    this.recipeHeader.setSyncedFavourite(true);
                }
                FirebaseHelper.addFavourite(this.recipeHeader, getString(R.string.app_name));
                Snackbar snackbar = Snackbar.make(view, R.string.successfully_added_to_favourites, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.open_favourites, actionView -> openFavourites(actionView));
                snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color));
                snackbar.show();
            }
            // The changed header is written to the local store off the UI thread, and result 33 is
            // returned to the page that opened this one.
            Executors.newSingleThreadExecutor().execute(() -> saveCurrentRecipe());
            setResult(33);
        }
    }

    private void refreshUserStatusCounter() {
        syncFirebaseUserStatus();
    }

    /**
     * The recognizer is started on the UI thread, since its callers include the text-to-speech
     * listener, which runs elsewhere.
     */
    private void startListeningOnUi() {
        runOnUiThread(() -> startSpeechRecognition());
    }

    private void setBottomNativeAd(UnifiedNativeAd ad) {
        // In menu mode the bottom ad is never attached, even when one loads.
        if (!this.forMenuFeature) {
            this.binding.bottomNativeAdView.setNativeAd(ad);
        }
    }

    /**
     * Opens the full-screen image page with the image URL plus the on-screen position and size of
     * the recipe image; getLocationOnScreen fills a two-element x, y array.
     */
    private void openFullScreenImage(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("imageNameDeepLinking", "https://storage.googleapis.com/example-bucket/" + this.recipeHeader.getImageName().trim());
        int[] location = new int[2];
        this.binding.recipeImage.getLocationOnScreen(location);
        bundle.putIntArray("loc", location);
        bundle.putInt("width", this.binding.recipeImage.getWidth());
        bundle.putInt("height", this.binding.recipeImage.getHeight());
        Intent intent = new Intent(this, FullScreenViewActivityUri.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onInitialReviewTimerFired() {
        countReviewPrompt();
    }

    private void initViewModels() {
        // The view models are scoped to this page.
        this.recipeViewModel = ViewModelProviders.of(this).get(RecipeViewModel.class);
        this.recipeListViewModel = ViewModelProviders.of(this).get(RecipeListViewModel.class);
        this.reviewViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    /**
     * Opens the favourites list; result 2 goes to the page that opened this one.
     */
    private void openFavourites(View view) {
        Intent intent = new Intent(this, RecipeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("EduBank").build());
        bundle.putString("title", getString(R.string.edubank));
        bundle.putBoolean("fromFavorites", true);
        intent.putExtras(bundle);
        startActivity(intent);
        setResult(2);
    }

    /**
     * A non-premium user who has reached 10 nutrition views in the stored daily counter gets the
     * limit dialog instead. Example: a count of 10 shows the dialog, while 9 opens the page. The
     * page also does not open before the recipe detail has loaded.
     */
    private void openNutritionValues(View view) {
        int viewCount = getPrefs(this).getInt("nutrition_view_daily_value", 0);
        if (!getPrefs(this).getBoolean("no_daily_limit_premium_user", false) && viewCount >= 10) {
            new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.nutrition_view_daily_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialogInterface, which) -> openPremiumFromNutrition(dialogInterface, which))
                    .setNegativeButton(R.string.watch_video, (dialogInterface, which) -> watchVideoForNutrition(dialogInterface, which)).show();
        } else if (this.recipeDetailData != null) {
            Intent intent = new Intent(this, NutritionValuesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", this.recipeHeader.getName().trim());
            bundle.putParcelableArrayList("ingredient_list", this.recipeDetailData.getIngredients());
            bundle.putInt("bk_recipe_serving_count", this.recipeHeader.getServingCount());
            bundle.putString("imageNameDeepLinking", this.recipeHeader.getImageName());
            bundle.putBoolean("isRecipeImageClick", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void showRecipeData(RecipeDetailData detailData) {
        // The ingredient rows need the header; bindRecipeHeader shows a detail that came first.
        if (detailData != null && this.recipeHeader != null) {
            // The adapters are rebuilt on every call, so calling it again with the same data
            // redraws the rows; the unit-system buttons rely on this.
            this.recipeDetailData = detailData;
            // The shopping button state is worked out from the loaded ingredients before the rows
            // are shown.
            updateShoppingState(detailData.getIngredients());
            this.binding.ingredientsRecycler.setLayoutManager(new LinearLayoutManager(this));
            this.binding.ingredientsRecycler.setHasFixedSize(false);
            this.ingredientAdapter = new IngredientAdapter(detailData.getIngredients(), this.recipeHeader.getServingCount(), this, this.recipeHeader.getName(), this.recipeId, getPrefs(this));
            this.binding.ingredientsRecycler.setAdapter(this.ingredientAdapter);
            this.ingredientAdapter.notifyDataSetChanged();
            this.binding.methodText.setText(detailData.getMethod());
            this.binding.nutrientsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            this.binding.nutrientsRecycler.setHasFixedSize(false);
            RecyclerView.Adapter<NutrientAdapter.ViewHolder> nutrientAdapter = new NutrientAdapter(detailData.getNutrients(), this);
            this.binding.nutrientsRecycler.setAdapter(nutrientAdapter);
            nutrientAdapter.notifyDataSetChanged();
            // The nutrients row is hidden in menu mode.
            this.binding.nutrientsLayout.setVisibility(this.forMenuFeature ? View.GONE : View.VISIBLE);
        }
    }

    private void saveCurrentRecipe() {
        // Runs on a background executor, as it writes to the local store.
        GlobalApplication.getAppDataStore().updateRecipe(this.recipeHeader);
    }

    /**
     * Adds the recipe to the menu planner. The button is disabled for 2 s against repeated taps,
     * the first use ever shows a hint, and a non-premium user with 3 or more planner uses in the
     * daily counter gets the limit dialog instead.
     */
    private void addToMenuPlanner(View view) {
        this.binding.menuPlannerButton.setEnabled(false);
        new Handler().postDelayed(() -> enableMenuPlannerButton(), 2000L);
        if (getPrefs(this).getBoolean("menuPlannerFirstLoad", true)) {
            AppUtils.showToast(this, R.string.first_time_menu_planner_msg);
            getPrefsEditor(this).putBoolean("menuPlannerFirstLoad", false).apply();
        }
        if (!getPrefs(this).getBoolean("no_daily_limit_premium_user", false)
                && getPrefs(this).getInt("menu_planner_daily_value", 0) >= 3) {
            new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.menu_planner_per_day_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialogInterface, which) -> openPremiumFromMenuPlanner(dialogInterface, which))
                    .setNegativeButton(R.string.watch_video, (dialogInterface, which) -> watchVideoForMenuPlanner(dialogInterface, which)).show();
        } else {
            // The planner receives one-element lists of id and name; its answer comes back under
            // request code 714 in onActivityResult.
            Bundle bundle = new Bundle();
            ArrayList<Integer> recipeIds = new ArrayList<>();
            recipeIds.add(Integer.valueOf(this.recipeHeader.getId()));
            bundle.putIntegerArrayList("recipeIdList", recipeIds);
            ArrayList<String> recipeNames = new ArrayList<>();
            recipeNames.add(this.recipeHeader.getName());
            bundle.putStringArrayList("recipePositionList", recipeNames);
            Intent intent = new Intent(this, MenuPlanner.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 714);
        }
    }

    /**
     * Shows the header fields. The header can arrive before or after the detail: while no
     * ingredient adapter exists, the current detail value is passed to showRecipeData, which
     * ignores null.
     */
    private void bindRecipeHeader(RecipeHeader header) {
        if (header != null) {
            this.binding.recipeTitle.setText(header.getName());
            this.recipeHeader = header;
            if (this.ingredientAdapter == null) {
                showRecipeData(this.recipeDetailLiveData.getValue());
            }
            // A locked recipe keeps its title but returns before its image, rating and the other
            // header fields are shown, unless it is opened from favourites.
            if (System.currentTimeMillis() > getPrefs(this).getLong("recipes_unlocked_till_time", 0L) && !getPrefs(this).getBoolean("no_daily_limit_premium_user", false) && !header.isFree() && !this.isFromFavorites) {
                return;
            }
            // The image is loaded from the fixed storage base URL plus the trimmed image name.
            AppUtils.loadImage(this, "https://storage.googleapis.com/example-bucket/", header.getImageName().trim(), this.binding.recipeImage, false);
            try {
                // The rating is stored as text; null is shown as 4, and text that does not parse
                // also falls back to 4.
                this.binding.recipeRatingBar.setRating(Float.parseFloat(header.getRating() == null ? "4" : header.getRating()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                this.binding.recipeRatingBar.setRating(4.0f);
            }
            try {
                this.binding.servingCount.setText(String.valueOf(header.getServingCount()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String cookingTime = AppUtils.formatCookingTime(header.getCookingTime());
            // A cooking time that AppUtils cannot format is shown as "-".
            if (cookingTime == null) {
                cookingTime = "-";
            }
            this.binding.cookingTime.setText(cookingTime);
            this.binding.recipeSubtitle.setText(header.getCategory());
            // The favourite icon is taken from the stored flag each time the header is delivered.
            this.binding.favouriteButton.setImageDrawable(AppCompatResources.getDrawable(this, header.isFavourite() ? R.drawable.icn_edubank_active : R.drawable.icn_edubank_deactive));
        }
    }

    private void openPremiumFromNutrition(DialogInterface dialogInterface, int which) {
        // The premium page opens only with a network connection; the true argument lets AppUtils
        // tell the user otherwise. It is started for result 3217.
        if (AppUtils.isNetworkAvailable(this, true)) {
            Intent intent = new Intent(this, PremiumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("in_app_purchase_id", "com.ma.chefchili.premium");
            intent.putExtras(bundle);
            startActivityForResult(intent, 3217);
        }
    }

    /**
     * Opens the recipe's photo and video page after the button animation; the button is disabled
     * while it runs. Without a signed-in user, a sign-in dialog appears first, and on success a
     * loading dialog is shown for 2.5 s before the review is refreshed and the page opens.
     */
    private void openRecipePhotoVideo(View view) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            AppUtils.animateView(view, 0, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    RecipeDetailActivityNew.this.binding.photoVideoButton.setEnabled(false);
                }

                @Override
                public void onAnimationEnd() {
                    RecipeDetailActivityNew.this.binding.photoVideoButton.setEnabled(true);
                    Intent intent = new Intent(RecipeDetailActivityNew.this, RecipePhotoVideoActivity.class);
                    intent.putExtra("term_id", RecipeDetailActivityNew.this.recipeHeader.getId());
                    intent.putExtra("term_name", RecipeDetailActivityNew.this.recipeHeader.getName());
                    intent.putExtra("imageName", RecipeDetailActivityNew.this.recipeHeader.getImageName());
                    if (FirebaseHelper.getCurrentUser() != null) {
                        RecipeDetailActivityNew.this.startActivity(intent);
                    } else {
                        RecipeDetailActivityNew activity = RecipeDetailActivityNew.this;
                        activity.showSignInDialog(true, activity.getString(R.string.sign_in_msg_photo_video), null, true, true, new SignInCallback() {
                            private void openAfterSignIn(ProgressDialog progressDialog, Intent photoIntent) {
                                progressDialog.dismiss();
                                RecipeDetailActivityNew.this.refreshOwnReview(true);
                                RecipeDetailActivityNew.this.startActivity(photoIntent);
                            }

                            @Override
                            public void onSignInSuccess() {
                                if (RecipeDetailActivityNew.this.currentActivity != null) {
                                    ProgressDialog progressDialog = new ProgressDialog(RecipeDetailActivityNew.this);
                                    progressDialog.setMessage(RecipeDetailActivityNew.this.getString(R.string.loading_data));
                                    progressDialog.show();
                                    new Handler().postDelayed(() -> openAfterSignIn(progressDialog, intent), 2500L);
                                }
                            }

                            @Override
                            public void onSignInSkipped() {
                            }
                        });
                    }
                }
            });
        }
    }

    private void onVoiceCommandYes(Dialog dialog, View view) {
        // From Android 6, the microphone permission is requested first with code 2022.
        // onRequestPermissionsResult then stores the choice and calls back onPermissionsHandled,
        // which starts reading, because startHandsFreeMode set this page as the callback.
        if (AppUtils.isMarshmallowOrAbove() && !AppUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 2022);
        } else {
            getPrefsEditor(this).putBoolean("firstTimeStartCooking", false).putBoolean("enableVoiceCommand", true).commit();
            speakCurrentStep();
        }
        if (!getPrefs(this).getBoolean("no_daily_limit_premium_user", false)) {
            // Each use counts toward the free daily limit of 3. Example: a stored 1 becomes 2, so
            // 3 - 2 = 1 chance is shown; a stored 2 becomes 3 and the "no more chances" toast
            // appears.
            getPrefsEditor(this).putInt("handsfree_daily_value", getPrefs(this).getInt("handsfree_daily_value", 0) + 1).apply();
            int chancesLeft = 3 - getPrefs(this).getInt("handsfree_daily_value", 0);
            if (chancesLeft == 0) {
                AppUtils.showToast(this, R.string.no_more_chances_left);
            } else {
                AppUtils.showToast(this, chancesLeft + getString(R.string.handsfree_free_chances_left_msg));
            }
        }
        dialog.dismiss();
    }

    private void resetNutritionDailyCount() {
        getPrefsEditor(this).putInt("nutrition_view_daily_value", 0).apply();
    }

    private void onShoppingListTextClick(View view) {
        this.binding.shoppingListButton.performClick();
    }

    private void onVoiceCommandNo(Dialog dialog, View view) {
        // Choosing no turns voice commands off for good and reads the steps without listening.
        getPrefsEditor(this).putBoolean("firstTimeStartCooking", false).putBoolean("enableVoiceCommand", false).commit();
        if (!getPrefs(this).getBoolean("no_daily_limit_premium_user", false)) {
            getPrefsEditor(this).putInt("handsfree_daily_value", getPrefs(this).getInt("handsfree_daily_value", 0) + 1).apply();
            int chancesLeft = 3 - getPrefs(this).getInt("handsfree_daily_value", 0);
            if (chancesLeft == 0) {
                AppUtils.showToast(this, R.string.no_more_chances_left);
            } else {
                AppUtils.showToast(this, chancesLeft + getString(R.string.handsfree_free_chances_left_msg));
            }
        }
        speakCurrentStep();
        dialog.dismiss();
    }

    private void watchVideoForNutrition(DialogInterface dialogInterface, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            // After a rewarded video, the nutrition counter goes back to 0.
            Home.dailyLimitManager.showRewardedVideo(this, () -> resetNutritionDailyCount());
        }
    }

    /**
     * Adds all ingredients to the shopping list, or removes them all, depending on whether all are
     * already in it. Each ingredient is written by its own executor task, while the flags and the
     * button change at once on the UI thread.
     */
    private void toggleShoppingList(View view) {
        boolean allInList = this.shoppingState.isInShoppingList();
        if (!allInList) {
            for (int i = 0; i < this.recipeDetailData.getIngredients().size(); i++) {
                // An ingredient without a type gets the default type before it is saved.
                if (this.recipeDetailData.getIngredients().get(i).getType() == null) {
                    this.recipeDetailData.getIngredients().get(i).setType(getString(R.string.base_ingredient_default_type));
                }
                // The ingredient id is looked up by name on the UI thread and passed with the
                // index to the background write.
                int ingredientId = DatabaseHelper.getInstance(this).getIngredientId(this.recipeDetailData.getIngredients().get(i).getName());
                // A copy of i is needed because the lambda can capture only effectively final
                // variables.
                int index = i;
                Executors.newSingleThreadExecutor().execute(() -> saveIngredient(ingredientId, index));
                this.recipeDetailData.getIngredients().get(i).setInShoppingList(true);
            }
            Snackbar snackbar = Snackbar.make(view, R.string.shopping_single_ingredient_added_msg, Snackbar.LENGTH_SHORT);
            snackbar.setAction(R.string.shopping_view_list, actionView -> openShoppingList(actionView));
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color));
            snackbar.show();
            this.ingredientAdapter.notifyDataSetChanged();
            this.shoppingState.setInShoppingList(true);
            updateShoppingButton(this.shoppingState);
        } else {
            // Removing deletes every shopping row stored for this recipe id in one background
            // task.
            Executors.newSingleThreadExecutor().execute(() -> clearShoppingList());
            Snackbar.make(view, R.string.shopping_all_ingredients_removed_msg, Snackbar.LENGTH_SHORT).show();
            this.shoppingState.setInShoppingList(false);
            updateShoppingButton(this.shoppingState);
            for (int i = 0; i < this.recipeDetailData.getIngredients().size(); i++) {
                this.recipeDetailData.getIngredients().get(i).setInShoppingList(false);
            }
            this.ingredientAdapter.notifyDataSetChanged();
        }
    }

    private void enableMenuPlannerButton() {
        this.binding.menuPlannerButton.setEnabled(true);
    }

    private void onMksSelected(DialogInterface dialogInterface, int which) {
        // Saves the metric choice; the ingredient rows are drawn again from the same data and a
        // toast explains the change.
        if (!getPrefs(this).getBoolean("mks_system_enabled", false)) {
            getPrefsEditor(this).putBoolean("mks_system_enabled", true).apply();
        }
        // The rows on screen are shown again in the chosen system.
        showRecipeData(this.recipeDetailData);
        AppUtils.showToast(this, R.string.richValueInfoMsg);
        dialogInterface.dismiss();
    }

    /**
     * Starts hands-free reading of the method. Non-premium users with 3 or more uses in the daily
     * counter get the limit dialog. The first time, the voice-command dialog appears and counts
     * the use itself; later sessions count it here and either read at once or ask for the
     * microphone first when voice commands are on.
     */
    private void startHandsFreeMode(View view) {
        if (!getPrefs(this).getBoolean("no_daily_limit_premium_user", false)
                && getPrefs(this).getInt("handsfree_daily_value", 0) >= 3) {
            new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.hands_free_view_daily_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialogInterface, which) -> openPremiumFromHandsFree(dialogInterface, which))
                    .setNegativeButton(R.string.watch_video, (dialogInterface, which) -> watchVideoForHandsFree(dialogInterface, which)).show();
        } else {
            // This page becomes the permission callback, so a permission answer during this
            // session starts reading.
            setPermissionCallback(this);
            this.binding.startCookingButton.setVisibility(View.GONE);
            this.binding.handsFreeControls.setVisibility(View.VISIBLE);
            if (getPrefs(this).getBoolean("firstTimeStartCooking", true)) {
                showVoiceCommandDialog();
                this.binding.startCookingButton.setVisibility(View.GONE);
                this.binding.handsFreeControls.setVisibility(View.VISIBLE);
            } else {
                if (!getPrefs(this).getBoolean("no_daily_limit_premium_user", false)) {
                    getPrefsEditor(this).putInt("handsfree_daily_value", getPrefs(this).getInt("handsfree_daily_value", 0) + 1).apply();
                    int chancesLeft = 3 - getPrefs(this).getInt("handsfree_daily_value", 0);
                    if (chancesLeft == 0) {
                        AppUtils.showToast(this, R.string.no_more_chances_left);
                    } else {
                        AppUtils.showToast(this, chancesLeft + getString(R.string.handsfree_free_chances_left_msg));
                    }
                }
                if (getPrefs(this).getBoolean("enableVoiceCommand", false)) {
                    if (AppUtils.isMarshmallowOrAbove() && !AppUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 2022);
                    } else {
                        speakCurrentStep();
                    }
                } else {
                    speakCurrentStep();
                }
            }
        }
    }

    private void openPremiumFromMenuPlanner(DialogInterface dialogInterface, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            Intent intent = new Intent(this, PremiumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("in_app_purchase_id", "com.ma.chefchili.premium");
            intent.putExtras(bundle);
            startActivityForResult(intent, 3217);
        }
    }

    private void onImperialSelected(DialogInterface dialogInterface, int which) {
        // Saves the imperial choice and redraws the ingredient rows in that system.
        if (getPrefs(this).getBoolean("mks_system_enabled", false)) {
            getPrefsEditor(this).putBoolean("mks_system_enabled", false).apply();
        }
        showRecipeData(this.recipeDetailData);
        AppUtils.showToast(this, R.string.richValueInfoMsg);
        dialogInterface.dismiss();
    }

    private void onPlayClicked(View view) {
        // Play speaks currentStep, which already points at the step after the last one spoken.
        speakCurrentStep();
    }

    private void resetMenuPlannerCount() {
        getPrefsEditor(this).putInt("menu_planner_daily_value", 0).apply();
    }

    private void bindRecipeList(ArrayList<RecipeHeader> recipes) {
        // In menu mode, or with no related recipes, the section stays hidden and relatedRecipes
        // keeps its previous value.
        if (this.forMenuFeature || recipes == null || recipes.size() <= 0) {
            this.binding.relatedRecipesLayout.setVisibility(View.GONE);
            return;
        }
        this.relatedRecipes = recipes;
        this.binding.relatedRecipesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.binding.relatedRecipesRecycler.setHasFixedSize(false);
        // The adapter is rebuilt on each delivery with the listener made in observeLiveData.
        this.relatedRecipeAdapter = new RecipeListAdapter(this.recipeItemClickListener, this.relatedRecipes, false, true);
        this.binding.relatedRecipesRecycler.setAdapter(this.relatedRecipeAdapter);
        this.binding.relatedRecipesLayout.setVisibility(View.VISIBLE);
    }

    private void onPauseClicked(View view) {
        pauseStepSpeech();
    }

    private void watchVideoForMenuPlanner(DialogInterface dialogInterface, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            // After a rewarded video, the menu planner counter goes back to 0.
            Home.dailyLimitManager.showRewardedVideo(this, () -> resetMenuPlannerCount());
        }
    }

    private void onRecipeItemClick(View view, int position) {
        // The related list is disabled while the tapped item animates, so a second tap is ignored
        // until the recipe opens.
        ViewGroup recycler = this.binding.relatedRecipesRecycler;
        if (recycler != null && recycler.isEnabled()) {
            AppUtils.animateView(view, 0, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    RecipeDetailActivityNew.this.binding.relatedRecipesRecycler.setEnabled(false);
                }

                @Override
                public void onAnimationEnd() {
                    RecipeDetailActivityNew.this.binding.relatedRecipesRecycler.setEnabled(true);
                    RecipeDetailActivityNew.this.openRecipeAt(position, true);
                }
            });
        }
    }

    private void onRepeatClicked(View view) {
        repeatStep();
    }

    /**
     * Writes one ingredient of the shown recipe to the shopping list on a background thread. A row
     * is keyed by recipe id and ingredient id: if one exists it is updated, otherwise a new one is
     * inserted.
     */
    private void saveIngredient(int ingredientId, int index) {
        Ingredient ingredient = this.recipeDetailData.getIngredients().get(index);
        ShoppingListItem shoppingListItem = new ShoppingListItem(this.recipeId, ingredientId, this.recipeHeader.getName(), ingredient.getName(), ingredient.getQuantity(), 0, ingredient.getUnit(), ingredient.getId(), ingredient.getType(), ingredient.getGroup());
        if (GlobalApplication.getShoppingDao().getItemCount(this.recipeId, ingredientId) > 0) {
            GlobalApplication.getShoppingDao().update(shoppingListItem);
        } else {
            GlobalApplication.getShoppingDao().insert(shoppingListItem);
        }
    }

    /**
     * Starts one recognition run with the free-form model, the app's speech language, a single
     * result and 5 s of silence as the end of input. It does nothing while the page speaks;
     * without a recognition service it only shows a toast, and only when voice commands are
     * enabled. Failures to start are printed.
     */
    private void startSpeechRecognition() {
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            if (this.canListen) {
                try {
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    intent.putExtra("android.speech.extra.LANGUAGE", this.speechRecognizerCode);
                    intent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", this.speechRecognizerCode);
                    intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", this.speechRecognizerCode);
                    intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
                    intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 5000);
                    intent.putExtra("calling_package", getPackageName());
                    this.speechRecognizer.startListening(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (getPrefs(this).getBoolean("enableVoiceCommand", false)) {
            AppUtils.showToast(this, R.string.speech_recognotion_not_available_msg);
        }
    }

    /**
     * Lets the user pick what to print: ingredients and method are checked at first, nutrients are
     * not. Each checkbox change is written into the matching list item, since the title and
     * checked arrays use the same order as the list.
     */
    private void showPrintOptions(View view) {
        List<PrintItem> list = new ArrayList<>();
        list.add(new PrintItem(0, getResources().getString(R.string.ingredients_tab_name), true));
        list.add(new PrintItem(1, getResources().getString(R.string.method_tab_name), true));
        list.add(new PrintItem(2, getResources().getString(R.string.nutrients_title_msg), false));
        String[] titles = {list.get(0).getTitle(), list.get(1).getTitle(), list.get(2).getTitle()};
        boolean[] checked = {list.get(0).isChecked(), list.get(1).isChecked(), list.get(2).isChecked()};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_select_print_item).setCancelable(false)
                .setMultiChoiceItems(titles, checked, (dialogInterface, which, isChecked) -> list.get(which).setChecked(isChecked))
                .setPositiveButton(R.string.print_text, (dialogInterface, which) -> onPrintConfirmed(list, dialogInterface, which))
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> onPrintCancelled(dialogInterface, which));
        builder.create().show();
    }

    private void openShoppingList(View view) {
        startActivity(new Intent(this, ShoppingListActivity.class));
    }

    private void stopSpeechRecognition() {
        SpeechRecognizer speechRecognizer = this.speechRecognizer;
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }

    private void performShare(View view) {
        // Builds the share text in the background and opens the share chooser.
        new ShareRecipeTask().execute(new Void[0]);
    }

    private void clearShoppingList() {
        // Runs on a background executor and removes every shopping row stored for this recipe.
        GlobalApplication.getShoppingDao().deleteByRecipeId(this.recipeId);
    }

    /**
     * Loads the native ad above the recipe. A failure collapses its container to height 0 and a
     * loaded ad lets it wrap its content again; up to 3 ads are requested, and each delivered ad
     * is passed to setTopNativeAd in turn.
     */
    private void loadTopAd(String adUnitId) {
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        this.binding.topNativeAdView.setVisibility(View.VISIBLE);
        this.binding.topAdPlaceholder.setVisibility(View.GONE);
        builder.forUnifiedNativeAd(ad -> setTopNativeAd(ad)).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("loadNativeAds : error code : " + errorCode);
                RecipeDetailActivityNew.this.binding.topAdContainer.getLayoutParams().height = 0;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                RecipeDetailActivityNew.this.binding.topAdContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        AdLoader adLoader = builder.build();
        if (!adLoader.isLoading()) {
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        }
    }

    private void onReviewWriteClicked(View view) {
        // Opens the reviews page after the button animation; the button is disabled while it runs,
        // and nothing happens without a network connection.
        if (AppUtils.isNetworkAvailable(this, true)) {
            AppUtils.animateView(view, 0, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    view.setEnabled(false);
                }

                @Override
                public void onAnimationEnd() {
                    view.setEnabled(true);
                    RecipeDetailActivityNew.this.openReviews(false);
                }
            });
        }
    }

    private void loadAds() {
        // Both ad slots use the same unit id; the bottom one is not loaded in menu mode.
        String adId = getNativeAdId();
        loadTopAd(adId);
        if (!this.forMenuFeature) {
            loadBottomAd(adId);
        }
    }

    private void openPremiumFromHandsFree(DialogInterface dialogInterface, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            Intent intent = new Intent(this, PremiumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("in_app_purchase_id", "com.ma.chefchili.premium");
            intent.putExtras(bundle);
            startActivityForResult(intent, 3217);
        }
    }

    private void hidePromoLayout() {
        this.binding.promoLayout.setVisibility(View.GONE);
    }

    private void onReviewEditClicked(View view) {
        // The button is disabled for 2 s against repeated taps; the reviews page opens in edit
        // mode.
        view.setEnabled(false);
        new Handler().postDelayed(() -> view.setEnabled(true), 2000L);
        if (AppUtils.isNetworkAvailable(this, true)) {
            openReviews(true);
        }
    }

    /**
     * Same as loadTopAd for the bottom slot, but in menu mode the container is collapsed to height
     * 0 right away and kept at 0 when an ad loads.
     */
    private void loadBottomAd(String adUnitId) {
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forUnifiedNativeAd(ad -> setBottomNativeAd(ad)).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("loadNativeAds : error code : " + errorCode);
                RecipeDetailActivityNew.this.binding.bottomAdContainer.getLayoutParams().height = 0;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                RecipeDetailActivityNew.this.binding.bottomAdContainer.getLayoutParams().height = RecipeDetailActivityNew.this.forMenuFeature ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        AdLoader adLoader = builder.build();
        if (!adLoader.isLoading()) {
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        }
        if (this.forMenuFeature) {
            this.binding.bottomAdContainer.getLayoutParams().height = 0;
        }
    }

    private void resetHandsFreeCount() {
        // After a rewarded video, the hands-free counter goes back to 0.
        getPrefsEditor(this).putInt("handsfree_daily_value", 0).apply();
    }

    /**
     * Opens the reviews page for this recipe under request code 1888; its result decides in
     * onActivityResult whether the review area is reloaded with or without force.
     */
    private void openReviews(boolean forEdit) {
        Intent intent = new Intent(this, RecipeReviewsActivity.class);
        intent.putExtra("term_id", this.recipeHeader.getId());
        intent.putExtra("term_name", this.recipeHeader.getName());
        intent.putExtra("imageName", this.recipeHeader.getImageName());
        intent.putExtra("free_status", this.recipeHeader.isFree());
        intent.putExtra("intent_for_review_edit", forEdit);
        startActivityForResult(intent, 1888);
    }

    private void onAllReviewsClicked(View view) {
        // The button is disabled for 2 s against repeated taps.
        view.setEnabled(false);
        new Handler().postDelayed(() -> view.setEnabled(true), 2000L);
        openReviews(false);
    }

    private void loadLatestReview() {
        // Same pattern as loadOwnReview: only the newest query for the current recipe and user is
        // observed.
        if (this.latestReviewObserver == null) {
            this.latestReviewObserver = review -> showLatestReview(review);
        }
        if (this.latestReviewLiveData != null) {
            this.latestReviewLiveData.removeObserver(this.latestReviewObserver);
        }
        this.latestReviewLiveData = this.reviewViewModel.getLatestReview(this.recipeId, FirebaseHelper.getCurrentUser());
        this.latestReviewLiveData.observe(this, this.latestReviewObserver);
    }

    private void watchVideoForHandsFree(DialogInterface dialogInterface, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            Home.dailyLimitManager.showRewardedVideo(this, () -> resetHandsFreeCount());
        }
    }

    private void onSignInToReviewClicked(View view) {
        // The work runs when the animation starts. A signed-in user goes straight to the reviews;
        // otherwise a sign-in dialog appears, and on success a loading dialog is shown for 2.5 s,
        // the review is refreshed, and the reviews page opens 150 ms later.
        if (AppUtils.isNetworkAvailable(this, true)) {
            AppUtils.animateView(view, 0, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    view.setEnabled(false);
                    if (FirebaseHelper.getCurrentUser() != null) {
                        RecipeDetailActivityNew.this.refreshOwnReview(true);
                        RecipeDetailActivityNew.this.openReviews(false);
                    } else {
                        RecipeDetailActivityNew activity = RecipeDetailActivityNew.this;
                        activity.showSignInDialog(true, activity.getString(R.string.sign_in_msg_review), null, true, true, new SignInCallback() {
                            private void openReviewsAfterSignIn() {
                                RecipeDetailActivityNew.this.openReviews(false);
                            }

                            private void finishSignIn(ProgressDialog progressDialog) {
                                RecipeDetailActivityNew.this.refreshOwnReview(true);
                                progressDialog.dismiss();
                                new Handler().postDelayed(() -> openReviewsAfterSignIn(), 150L);
                            }

                            @Override
                            public void onSignInSuccess() {
                                ProgressDialog progressDialog = new ProgressDialog(RecipeDetailActivityNew.this);
                                progressDialog.setMessage(RecipeDetailActivityNew.this.getString(R.string.loading_data));
                                progressDialog.show();
                                new Handler().postDelayed(() -> finishSignIn(progressDialog), 2500L);
                            }

                            @Override
                            public void onSignInSkipped() {
                            }
                        });
                    }
                }

                @Override
                public void onAnimationEnd() {
                    view.setEnabled(true);
                }
            });
        }
    }

    /**
     * Prepares the page once per creation. The order matters: the LiveData objects and
     * appDataStore must exist before the observers are attached and the recent-recipe write runs,
     * and initSpeechRecognizer must run before any recognition can start. Ads load only for users
     * without the premium flag, and a failure in either ad step is printed without stopping the
     * rest.
     */
    private void setupPage() {
        if (!getPrefs(this).getBoolean("ispremium", false)) {
            try {
                loadAdContainer();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                loadAds();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The review area starts with the sign-in prompt or the write prompt, depending on sign-in
        // state, until the review queries answer.
        if (FirebaseHelper.getCurrentUser() == null) {
            this.binding.loginPromptLayout.setVisibility(View.VISIBLE);
            this.binding.writeReviewLayout.setVisibility(View.GONE);
        } else {
            this.binding.loginPromptLayout.setVisibility(View.GONE);
            this.binding.writeReviewLayout.setVisibility(View.VISIBLE);
        }
        this.recipeHeaderLiveData = this.recipeViewModel.getRecipeHeader(this.recipeId);
        this.recipeDetailLiveData = this.recipeViewModel.getRecipeDetail(this.recipeId, getString(R.string.app_name));
        this.appDataStore = GlobalApplication.getAppDataStore();
        if (getPrefs(this).getBoolean("first_time_home_load_recipe_details", true)) {
            getPrefsEditor(this).putBoolean("first_time_home_load_recipe_details", false).apply();
            showUnitSystemDialog();
        }
        // While a video is being compressed, the page is blocked and unblocked after 2 minutes.
        // The message is shown at once here because runOnUiThread runs directly when called on the
        // UI thread, so the isShowing check already sees the new dialog.
        if (GlobalApplication.isVideoCompressing) {
            showBlockingMessage(getString(R.string.video_compression_wait_msg));
            if (sharedActivity != null) {
                AlertDialog dialog = sharedDialog;
                if (dialog != null && dialog.isShowing()) {
                    new Handler().postDelayed(() -> dismissBlockingMessage(), 120000L);
                }
            }
        } else if (getPrefs(this).getBoolean("unzippingStatus", false)) {
            showBlockingMessage(getString(R.string.extraction_wait_msg));
        }
        // A marquee title scrolls only while it is focused and selected, hence the focus calls.
        this.binding.recipeTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.binding.recipeTitle.setFocusable(true);
        this.binding.recipeTitle.setFocusableInTouchMode(true);
        this.binding.recipeTitle.requestFocus();
        this.binding.recipeTitle.setSelected(true);
        this.binding.methodText.setTextIsSelectable(false);
        setReviewCallout();
        initSpeechRecognizer();
        observeRecipeHeader();
        observeRecipeDetail();
        observeLiveData();
        // The user's review is loaded with force, so an empty own review leads to a fresh
        // latest-review query.
        refreshOwnReview(true);
        saveRecipeAsync(this.recipeId);
        // The user status check waits 200 ms and the in-app review counter 1.5 s.
        new Handler().postDelayed(() -> refreshUserStatusCounter(), 200L);
        new Handler().postDelayed(() -> onInitialReviewTimerFired(), 1500L);
    }

    private void onOwnReviewChanged(RecipeUser review) {
        // A review counts as the user's own when it has a rating above 0 or a non-empty text.
        if (review != null && (review.getRating() > 0.0f || AppUtils.isNotEmpty(review.getReviewText()))) {
            bindLoggedInUser(review);
        } else {
            this.binding.editReviewButton.setVisibility(View.GONE);
            // With no own review, a forced refresh drops the cache and queries the latest review,
            // while an unforced one shows the cached result if there is one.
            if (this.forceReviewRefresh) {
                this.cachedReview = null;
                this.hasCachedReview = false;
                loadLatestReview();
            } else if (this.hasCachedReview) {
                bindUserProfile(this.cachedReview);
            } else {
                this.cachedReview = null;
                loadLatestReview();
            }
        }
    }

    private void enablePrintButton() {
        this.binding.printButton.setEnabled(true);
    }

    private void readIntentExtras() {
        // Called first in onCreate; it sets the static page reference, the handler and recipeId
        // that the rest of the setup reads. The intent must carry extras, since they are read
        // without a null check.
        this.currentActivity = this;
        sharedActivity = this;
        this.extras = getIntent().getExtras();
        this.handler = new Handler();
        if (this.textToSpeech != null && this.textToSpeech.isSpeaking()) {
            this.textToSpeech.stop();
        }
        this.isFromFavorites = this.extras.getBoolean("fromFavorites");
        // Both flags are false when their extras are absent.
        this.forMenuFeature = this.extras.getBoolean("bk_for_menu_feature", false);
        this.recipeIdList = this.extras.getIntegerArrayList("recipe_id_list");
        this.selectedRecipePos = this.extras.getInt("selectedRecipePos");
        if (this.recipeIdList != null && this.recipeIdList.size() > 0) {
            // Example: recipe_id_list [12, 40, 7] with selectedRecipePos 1 gives recipeId 40.
            this.recipeId = this.recipeIdList.get(this.selectedRecipePos).intValue();
        } else {
            finish();
        }
        this.shoppingState = new Ingredient();
    }

    /**
     * Builds an HTML page with the chosen parts on a background thread and prints it once a
     * WebView that is never shown has loaded it. A loading dialog covers the work; if building the
     * HTML throws, the dialog closes and nothing is printed.
     */
    private void printRecipe(boolean includeIngredients, boolean includeMethod, boolean includeNutrients) {
        WebView webView = new WebView(this);
        ProgressDialog progressDialog = new ProgressDialog(this);
        String localeCode = getPrefs(this).getString("sp_selected_app_language_locale", "en");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage(RecipeDetailActivityNew.this.getString(R.string.loading_data));
                progressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // The stored app locale is applied before the HTML text is built.
                AppUtils.setLocale(RecipeDetailActivityNew.this, localeCode);
                String[] localeCodes = LanguageRegistry.localeCodes;
                int length = localeCodes.length;
                int i = 0;
                int index = 0;
                boolean isListedLocale;
                // Linear search: isListedLocale is true when localeCode matches any entry of
                // LanguageRegistry.localeCodes, ignoring case.
                while (true) {
                    if (index >= length) {
                        isListedLocale = false;
                        break;
                    }
                    if (localeCodes[index].equalsIgnoreCase(localeCode)) {
                        isListedLocale = true;
                        break;
                    }
                    index++;
                }
                List ingredients = RecipeDetailActivityNew.this.recipeDetailData.getIngredients();
                int servingCount = RecipeDetailActivityNew.this.recipeHeader.getServingCount();
                List nutrients = new ArrayList<>();
                // Totals the nutrients of the whole recipe. The first ingredient, or any
                // ingredient while the running list is still empty, replaces the list; later ones
                // are merged into it. Example: ingredient 0 gives list A, and ingredient 1 is then
                // merged into A.
                for (int ingredientIndex = 0; ingredientIndex < ingredients.size(); ingredientIndex++) {
                    int ingredientId = ((Ingredient) ingredients.get(ingredientIndex)).getId();
                    float amount = ((Ingredient) ingredients.get(ingredientIndex)).getAmount();
                    List<RecipeNutrient> ingredientNutrients = DatabaseHelper.getInstance(RecipeDetailActivityNew.this)
                            .getNutrients(ingredientId, amount, servingCount, false);
                    if (ingredientIndex != 0 && nutrients.size() != 0) {
                        nutrients = RecipeNutrient.mergeNutrients(nutrients, ingredientNutrients);
                    } else {
                        nutrients = ingredientNutrients;
                    }
                }
                List nonZeroNutrients = new ArrayList<>();
                // The loop reuses i from above, starting at 0. Nutrients with no value or a value
                // of "0.0" or "0.00" are left out of the printout.
                for (; i < nutrients.size(); i++) {
                    if (((RecipeNutrient) nutrients.get(i)).getValue() != null && !((RecipeNutrient) nutrients.get(i)).getValue().equalsIgnoreCase("0.0")
                            && !((RecipeNutrient) nutrients.get(i)).getValue().equalsIgnoreCase("0.00")) {
                        nonZeroNutrients.add(nutrients.get(i));
                    }
                }
                String html;
                try {
                    HtmlUrlBuilder htmlBuilder = new HtmlUrlBuilder();
                    RecipeDetailActivityNew activity = RecipeDetailActivityNew.this;
                    html = htmlBuilder.buildRecipeHtml(activity, activity.recipeHeader, RecipeDetailActivityNew.this.recipeDetailData, nonZeroNutrients, includeIngredients, includeMethod, includeNutrients, isListedLocale);
                } catch (Exception e) {
                    e.printStackTrace();
                    html = null;
                }
                return html;
            }

            @Override
            protected void onPostExecute(String html) {
                super.onPostExecute(html);
                progressDialog.dismiss();
                if (html != null) {
                    // Printing starts in onPageFinished, so the print job sees the fully loaded
                    // page.
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            try {
                                RecipeDetailActivityNew.this.printWebView(view);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returning false lets the WebView load any link itself.
                            return false;
                        }
                    });
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Ends a hands-free session on the UI thread. Clearing methodText and methodSteps makes the
     * next session split the method again; speech stops, the start button comes back, and the
     * highlight is removed.
     */
    private void resetStepState() {
        this.currentStep = 0;
        this.methodSteps = null;
        this.methodText = null;
        if (this.textToSpeech != null && this.textToSpeech.isSpeaking()) {
            this.textToSpeech.stop();
            System.out.println("speechR: stop tts");
        }
        this.binding.handsFreeControls.setVisibility(View.GONE);
        this.binding.startCookingButton.setVisibility(View.VISIBLE);
        refreshInstructionText();
    }

    private void onPrintConfirmed(List<PrintItem> list, DialogInterface dialogInterface, int which) {
        // At least one part must be checked; otherwise a toast asks for a choice and the dialog
        // stays open.
        boolean nothingSelected = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                nothingSelected = false;
            }
        }
        if (!nothingSelected) {
            // The print button is disabled for 2 s against repeated taps; the three flags follow
            // the list order ingredients, method, nutrients.
            this.binding.printButton.setEnabled(false);
            new Handler().postDelayed(() -> enablePrintButton(), 2000L);
            printRecipe(list.get(0).isChecked(), list.get(1).isChecked(), list.get(2).isChecked());
            dialogInterface.dismiss();
        } else {
            AppUtils.showToast(this, R.string.select_item_for_printing);
        }
    }

    private void observeRecipeDetail() {
        // The observer is kept in a field so onNewIntent can move it to the LiveData of another
        // recipe.
        Observer<RecipeDetailData> observer = this.recipeDetailObserver = detailData -> showRecipeData(detailData);
        LiveData<RecipeDetailData> liveData = this.recipeDetailLiveData;
        if (liveData != null) {
            liveData.observe(this, observer);
        }
    }

    private void observeRecipeHeader() {
        // The observer is kept in a field so onNewIntent can move it to the LiveData of another
        // recipe.
        Observer<RecipeHeader> observer = this.recipeHeaderObserver = header -> bindRecipeHeader(header);
        LiveData<RecipeHeader> liveData = this.recipeHeaderLiveData;
        if (liveData != null) {
            liveData.observe(this, observer);
        }
    }

    /**
     * Brings the page to its top: the scroll view is scrolled both ways and the app bar is
     * expanded. A failure is printed.
     */
    private void scrollToTop() {
        try {
            NestedScrollView scrollView = this.binding.scrollView;
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_UP);
                this.binding.scrollView.scrollTo(0, 0);
                this.binding.appBar.setExpanded(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPrintCancelled(DialogInterface dialogInterface, int which) {
        this.binding.printButton.setEnabled(true);
        dialogInterface.dismiss();
    }

    // Checks the signed-in user's status on the server every 20th opening.
    private void syncFirebaseUserStatus() {
        // Only openings with a network connection and a signed-in user count.
        if (AppUtils.isNetworkAvailable(this, false) && FirebaseHelper.getCurrentUser() != null) {
            int counter = getPrefs(this).getInt("sp_firebase_user_status_check_counter", 0);
            // Trace from 0: the count rises by one per opening up to 20, and when it reads 20 the
            // check runs and the count goes back to 0, so the check comes on the 21st counted
            // opening.
            if (counter < 20) {
                SharedPreferences.Editor editor = getPrefsEditor(this);
                counter++;
                editor.putInt("sp_firebase_user_status_check_counter", counter).apply();
            } else {
                try {
                    FirebaseHelper.checkUserStatus(FirebaseHelper.getCurrentUser(), BaseNavActivity.firebaseDatabase, getPrefsEditor(this), null);
                    getPrefsEditor(this).putInt("sp_firebase_user_status_check_counter", 0).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void bindClickListeners() {
        // Wires every button once at creation; the shopping-list text only forwards its click to
        // the shopping-list button.
        this.binding.favouriteButton.setOnClickListener(view -> toggleFavourite(view));
        this.binding.recipeImage.setOnClickListener(view -> openFullScreenImage(view));
        this.binding.nutritionButton.setOnClickListener(view -> openNutritionValues(view));
        this.binding.menuPlannerButton.setOnClickListener(view -> addToMenuPlanner(view));
        this.binding.photoVideoButton.setOnClickListener(view -> openRecipePhotoVideo(view));
        this.binding.shoppingListText.setOnClickListener(view -> onShoppingListTextClick(view));
        this.binding.shoppingListButton.setOnClickListener(view -> toggleShoppingList(view));
        this.binding.startCookingButton.setOnClickListener(view -> startHandsFreeMode(view));
        this.binding.playButton.setOnClickListener(view -> onPlayClicked(view));
        this.binding.pauseButton.setOnClickListener(view -> onPauseClicked(view));
        this.binding.repeatButton.setOnClickListener(view -> onRepeatClicked(view));
        this.binding.printButton.setOnClickListener(view -> showPrintOptions(view));
        this.binding.shareButton.setOnClickListener(view -> performShare(view));
        this.binding.rateRecipeButton.setOnClickListener(view -> onReviewWriteClicked(view));
        this.binding.editReviewButton.setOnClickListener(view -> onReviewEditClicked(view));
        this.binding.allReviewsButton.setOnClickListener(view -> onAllReviewsClicked(view));
        this.binding.signInToReviewButton.setOnClickListener(view -> onSignInToReviewClicked(view));
    }

    private void openPremiumFromRecipe(DialogInterface dialogInterface, int which) {
        // Same premium page, request code 3217, as the other limit dialogs.
        if (AppUtils.isNetworkAvailable(this, true)) {
            Intent intent = new Intent(this, PremiumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("in_app_purchase_id", "com.ma.chefchili.premium");
            intent.putExtras(bundle);
            startActivityForResult(intent, 3217);
        }
    }

    /**
     * Sends the loaded page to the system print service. The print manager needs Android 4.4 and
     * the WebView print adapter Android 5.0, so on older versions nothing is printed; the job name
     * is the app name plus " Document" with default attributes.
     */
    private void printWebView(WebView webView) {
        int sdkInt = Build.VERSION.SDK_INT;
        PrintDocumentAdapter printAdapter = null;
        PrintManager printManager;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        } else {
            printManager = null;
        }
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            printAdapter = webView.createPrintDocumentAdapter("doc");
        }
        String jobName = getString(R.string.app_name) + " Document";
        if (sdkInt >= Build.VERSION_CODES.KITKAT && printAdapter != null && printManager != null) {
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }
    }

    private void refreshOwnReview(boolean force) {
        // The review is loaded only when the stored Firebase login flag is set; otherwise the
        // review area keeps what setupPage showed.
        if (getPrefs(this).getBoolean("is_firebase_login", false)) {
            loadOwnReview(force);
        }
    }

    private void loadOwnReview(boolean force) {
        // Kept in a field because onOwnReviewChanged reads it when the query answers, which can be
        // later.
        this.forceReviewRefresh = force;
        if (this.ownReviewObserver == null) {
            this.ownReviewObserver = review -> onOwnReviewChanged(review);
        }
        // Only the latest query is observed, so an earlier one cannot answer for this recipe.
        if (this.ownReviewLiveData != null) {
            this.ownReviewLiveData.removeObserver(this.ownReviewObserver);
        }
        this.ownReviewLiveData = this.reviewViewModel.getOwnReview(this.recipeId, FirebaseHelper.getCurrentUser());
        this.ownReviewLiveData.observe(this, this.ownReviewObserver);
    }

    private void watchVideoForRecipe(DialogInterface dialogInterface, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            // After a rewarded video, all recipes are unlocked for one hour.
            Home.dailyLimitManager.showRewardedVideo(this, () -> unlockRecipesForHour());
        }
    }

    private void setReviewCallout() {
        // On old devices the callout background is built with VectorDrawableCompat instead of
        // AppCompatResources.
        if (AppUtils.isOldDevice()) {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.icn_review_callout, getTheme());
            this.binding.reviewCallout.setBackground(drawable);
        } else {
            this.binding.reviewCallout.setBackground(AppCompatResources.getDrawable(this, R.drawable.icn_review_callout));
        }
    }

    /**
     * Closes the blocking dialog if the page and a showing dialog exist; setupPage posts it after
     * two minutes of video compression.
     */
    public static void dismissBlockingMessage() {
        try {
            if (sharedActivity != null) {
                AlertDialog dialog = sharedDialog;
                if (dialog != null && dialog.isShowing()) {
                    sharedDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unlockRecipesForHour() {
        // 3600000 ms is one hour from now; openRecipeAt and bindRecipeHeader treat recipes as
        // locked again once the current time is past this value.
        getPrefsEditor(this).putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600000L).apply();
    }

    public void stopHandsFree() {
        // Public so the recognizer listener can end the session on a spoken command. The UI reset
        // is posted to the UI thread, and the permission callback is cleared so a late permission
        // answer does not start reading again.
        System.out.println("speechR: finish handsfree");
        runOnUiThread(() -> resetStepState());
        setPermissionCallback(null);
    }

    /**
     * Bolds the step at its first occurrence in methodText and shows the result. Step must be a
     * valid index into methodSteps; the first step may have lost its "1." prefix, but it still
     * occurs in the text.
     */
    public void highlightStep(int step) {
        if (this.methodText != null && this.methodSteps != null) {
            SpannableString spannableString = new SpannableString(this.methodText);
            int indexOf = this.methodText.indexOf(this.methodSteps[step]);
            int length = this.methodSteps[step].length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOf, length + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.binding.methodText.setText(spannableString);
        }
    }

    /**
     * Closes the page, e.g. before the user is signed out; hands-free reading stops first.
     */
    public void closeScreen() {
        stopHandsFree();
        finish();
    }

    /**
     * Stops the recognizer on the UI thread; the text-to-speech listener calls it from its own
     * thread.
     */
    public void stopListeningUi() {
        runOnUiThread(() -> stopSpeechRecognition());
    }

    /**
     * After the page finishes, the static dialog is closed and both static references are cleared,
     * so a later showBlockingMessage call does not reach this page.
     */
    @Override
    public void finish() {
        super.finish();
        AlertDialog dialog = sharedDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                sharedDialog.dismiss();
            }
            sharedDialog = null;
        }
        if (sharedActivity != null) {
            sharedActivity = null;
        }
    }

    /**
     * Runs after the microphone permission answer during hands-free mode; reading starts whether
     * it was granted or not, because the stored voice-command flag already reflects the answer.
     */
    @Override
    public void onPermissionsHandled() {
        speakCurrentStep();
    }

    /**
     * Stops speech and shows only play. speakCurrentStep has already moved currentStep past the
     * step being spoken, so it moves back by one and play repeats the interrupted step. Example:
     * while step 2 is spoken currentStep is 3, and pause sets it back to 2. On the last step the
     * index was not advanced and stays.
     */
    public void pauseStepSpeech() {
        this.binding.playButton.setVisibility(View.VISIBLE);
        this.binding.pauseButton.setVisibility(View.GONE);
        this.binding.repeatButton.setVisibility(View.GONE);
        if (this.textToSpeech.isSpeaking()) {
            this.textToSpeech.stop();
        }
        int step = this.currentStep;
        if (step > 0 && !this.isLastStep) {
            this.currentStep = step - 1;
        }
    }

    public void speakCurrentStep() {
        // Reads the step at currentStep aloud and moves on. All three controls are shown while it
        // speaks.
        this.binding.playButton.setVisibility(View.VISIBLE);
        this.binding.pauseButton.setVisibility(View.VISIBLE);
        this.binding.repeatButton.setVisibility(View.VISIBLE);
        // The method text is split into steps only once per hands-free session; resetStepState
        // clears methodText so the next session re-reads the displayed text. An empty text (the
        // method not shown yet) is read again.
        if (this.methodText == null || this.methodText.isEmpty()) {
            this.methodText = this.binding.methodText.getText().toString();
            // Steps are separated by line breaks followed by "<number>."
            String[] steps = this.methodText.split("\\n+\\d+\\.");
            this.methodSteps = steps;
            if (steps.length > 0) {
                // Strips a leading "1." from the first step, since the split pattern only removes
                // numbers that follow a line break. Example: "1. Boil water\n2. Add salt" becomes
                // [" Boil water", " Add salt"].
                steps[0] = steps[0].trim().startsWith("1.") ? this.methodSteps[0].trim().substring(2) : this.methodSteps[0];
            }
        }
        // Any speech in progress is stopped, and the new step also replaces anything queued
        // because QUEUE_FLUSH is used.
        if (this.textToSpeech.isSpeaking()) {
            this.textToSpeech.stop();
        }
        int step = this.currentStep;
        // An index past the last step does nothing.
        if (step < this.methodSteps.length) {
            highlightStep(step);
            System.out.println("KEY_PARAM_UTTERANCE_ID utteranceId");
            // Before Android 5.0 the older speak call with a parameter map is used; both calls
            // pass the step index as the utterance id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                HashMap hashMap = new HashMap<>();
                hashMap.put("utteranceId", "" + this.currentStep);
                this.textToSpeech.speak(this.methodSteps[this.currentStep].trim(), TextToSpeech.QUEUE_FLUSH, hashMap);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("utteranceId", "" + this.currentStep);
                this.textToSpeech.speak(this.methodSteps[this.currentStep].trim(), TextToSpeech.QUEUE_FLUSH, bundle, "unique_id_tts");
            }
            int spokenStep = this.currentStep;
            // Example with 3 steps: calls speak steps 0, 1 and 2; the call for step 2 sets
            // isLastStep and hides play without advancing, and onDone then ends the session.
            if (spokenStep == this.methodSteps.length - 1) {
                this.isLastStep = true;
                this.binding.playButton.setVisibility(View.GONE);
                this.binding.pauseButton.setVisibility(View.VISIBLE);
                this.binding.repeatButton.setVisibility(View.VISIBLE);
            } else {
                this.isLastStep = false;
                this.currentStep = spokenStep + 1;
            }
        }
    }

    /**
     * Request 714 is the menu planner: when it reports a planned menu, a snackbar offers to open
     * the planned list. Request 1888 is the reviews page: a refreshed or deleted review reloads
     * the user's review with force, otherwise without force, which may show the cached latest
     * review again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 714) {
            if (requestCode == 1888 && resultCode == RESULT_OK && intent != null) {
                if (!intent.getBooleanExtra("is_recipe_refreshed", false)
                        && !intent.getBooleanExtra("is_recipe_review_deleted", false)) {
                    refreshOwnReview(false);
                } else {
                    refreshOwnReview(true);
                }
            }
        } else if (intent != null && intent.getBooleanExtra("bk_is_menu_planned", false)) {
            try {
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.remove_planned_menu_title_msg, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.open_text_button, view -> openMenuPlannerList(view));
                snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color));
                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The order matters: readIntentExtras sets recipeId and the statics, initBinding creates
     * binding, and initViewModels must come before setupPage uses the view models; the click
     * listeners and the hidden promo come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initBinding();
        initViewModels();
        setupPage();
        bindClickListeners();
        hidePromoLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static references are cleared here as well as in finish, so the blocking dialog code
        // does not reach a destroyed page.
        this.currentActivity = null;
        sharedActivity = null;
        sharedDialog = null;
        // The hint is shown once: after the first page the flag is cleared.
        if (getPrefs(this).getBoolean("show_recipe_detail_edubank_hint", true)) {
            getPrefsEditor(this).putBoolean("show_recipe_detail_edubank_hint", false).apply();
        }
        stopHandsFree();
        // The speech engine and the recognizer are released with the page.
        if (this.textToSpeech != null) {
            // Releasing the engine and the recognizer here ends the speech session that
            // stopHandsFree reset above.
            this.textToSpeech.shutdown();
        }
        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
        }
    }

    /**
     * Handles a new recipe delivered to this existing page. Only the id list, position and
     * recipeId are read again; forMenuFeature and isFromFavorites keep their earlier values. The
     * extras must be present, as they are read without a null check.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            this.currentActivity = this;
            sharedActivity = this;
            this.extras = intent.getExtras();
            this.recipeIdList = this.extras.getIntegerArrayList("recipe_id_list");
            this.selectedRecipePos = this.extras.getInt("selectedRecipePos");
            if (this.recipeIdList != null && this.recipeIdList.size() > 0) {
                this.recipeId = this.recipeIdList.get(this.selectedRecipePos).intValue();
            } else {
                finish();
            }
            // With the "is_recipe_refreshed" extra only the user's review is reloaded, and the
            // recipe sources stay as they are.
            if (this.extras.getBoolean("is_recipe_refreshed")) {
                refreshOwnReview(true);
            } else {
                // The LiveData objects are replaced for the new recipe id. The observers from the
                // first load are moved from the old ones to the new ones, so those fields must
                // already be set.
                this.recipeHeaderLiveData.removeObserver(this.recipeHeaderObserver);
                // Each observer is detached from the old source before the new one is observed, so
                // a late answer about the previous recipe no longer reaches the page.
                this.recipeHeaderLiveData = this.recipeViewModel.getRecipeHeader(this.recipeId);
                this.recipeHeaderLiveData.observe(this, this.recipeHeaderObserver);
                this.recipeDetailLiveData.removeObserver(this.recipeDetailObserver);
                this.recipeDetailLiveData = this.recipeViewModel.getRecipeDetail(this.recipeId, getString(R.string.app_name));
                this.recipeDetailLiveData.observe(this, this.recipeDetailObserver);
                this.relatedRecipesLiveData.removeObserver(this.relatedRecipesObserver);
                this.relatedRecipesLiveData = this.recipeListViewModel.getRelatedRecipes(this.recipeId);
                this.relatedRecipesLiveData.observe(this, this.relatedRecipesObserver);
                refreshOwnReview(true);
                hidePromoLayout();
            }
            // Each new recipe counts toward the in-app review prompt, and non-premium users get
            // fresh ads.
            new Handler().postDelayed(() -> onReviewTimerFired(), 1500L);
            if (!getPrefs(this).getBoolean("ispremium", false)) {
                loadAds();
            }
        } else {
            System.out.println("intent null");
        }
    }

    /**
     * Answer to the microphone request with code 2022. A grant turns voice commands on and a
     * denial turns them off; on Android 6 and later a denial also shows an explanation through
     * AppUtils, which tracks denials under its own key. Both answers mark the first start as done
     * and then call the current permission callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2022) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPrefsEditor(this).putBoolean("firstTimeStartCooking", false).putBoolean("enableVoiceCommand", true).commit();
            } else {
                getPrefsEditor(this).putBoolean("firstTimeStartCooking", false).putBoolean("enableVoiceCommand", false).commit();
                if (AppUtils.isMarshmallowOrAbove()) {
                    AppUtils.showPermissionDenied(this, "record_audio_permission_deny_count", R.string.permission_record_audio_msg);
                }
            }
            PermissionCallback callback = this.permissionCallback;
            if (callback != null) {
                callback.onPermissionsHandled();
            }
        }
    }

    /**
     * Tries the first-time hints, printing any failure, and sets up text-to-speech on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RecipeDetailBinding recipeDetailBinding = this.binding;
        try {
            showFirstTimeHints("", true, recipeDetailBinding.firstHintView, recipeDetailBinding.secondHintView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTextToSpeech();
    }

    /**
     * The analytics session and screen start here and end in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(this).startSession();
        AnalyticsTracker.getInstance(this).startScreen("Recipe Detail Page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance(this).endScreen("Recipe Detail Page");
        AnalyticsTracker.getInstance(this).endSession();
    }

    /**
     * Checks whether every ingredient is in the shopping list and updates the button. An empty
     * list counts as all in the list. Example: flags true, false, true give false, so the button
     * offers "add all".
     */
    public void updateShoppingState(ArrayList<Ingredient> ingredients) {
        boolean allInList = true;
        for (int i = 0; i < ingredients.size(); i++) {
            if (!ingredients.get(i).isInShoppingList()) {
                allInList = false;
            }
        }
        this.shoppingState.setInShoppingList(allInList);
        updateShoppingButton(this.shoppingState);
    }

    /**
     * true shows the minus icon with "remove all", and false the plus icon with "add all".
     */
    public void updateShoppingButton(Ingredient ingredient) {
        this.binding.shoppingListButton.setImageDrawable(AppCompatResources.getDrawable(this, ingredient.isInShoppingList() ? R.drawable.icn_minus_icon : R.drawable.icn_add_icon));
        this.binding.shoppingListText.setText(ingredient.isInShoppingList() ? getResources().getString(R.string.remove_all_from_shopping_list) : getResources().getString(R.string.add_all_to_shopping_list));
    }

    /**
     * Speaks the last spoken step again. Example: after step 1 finishes currentStep is 2; repeat
     * moves it to 1 and speaks step 1. On the last step the index was never advanced, so it is
     * spoken as it is.
     */
    public void repeatStep() {
        if (this.textToSpeech.isSpeaking()) {
            this.textToSpeech.stop();
        }
        int step = this.currentStep;
        if (step > 0 && !this.isLastStep) {
            this.currentStep = step - 1;
        }
        speakCurrentStep();
    }

    /**
     * Setting the text again as a plain string drops all spans, which removes the bold step
     * highlight.
     */
    public void refreshInstructionText() {
        TextView textView = this.binding.methodText;
        if (textView != null) {
            textView.setText(textView.getText().toString());
        }
    }

    /**
     * Pass null to stop permission answers from starting reading.
     */
    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    /**
     * Builds the plain-text share message in the background and hands it to the share chooser. It
     * expects both recipeHeader and recipeDetailData to be loaded.
     */
    private class ShareRecipeTask extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;

        private ShareRecipeTask() {
            this.progressDialog = new ProgressDialog(RecipeDetailActivityNew.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage(RecipeDetailActivityNew.this.getString(R.string.loading_data));
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The message has the share intro, the recipe title, a numbered ingredient list when
            // there are ingredients, the method and the app's store link, each section under a "
            // ------ " heading.
            StringBuilder sb = new StringBuilder("");
            String recipeName = RecipeDetailActivityNew.this.recipeHeader.getName();
            sb.append(RecipeDetailActivityNew.this.getString(R.string.app_share_msg));
            sb.append(" : ");
            sb.append("\n\n");
            sb.append(" ------ ");
            sb.append(RecipeDetailActivityNew.this.getString(R.string.recipe_title));
            sb.append(" ------ ");
            sb.append("\n");
            sb.append(recipeName);
            if (RecipeDetailActivityNew.this.recipeDetailData.getIngredients() != null && RecipeDetailActivityNew.this.recipeDetailData.getIngredients().size() > 0) {
                StringBuilder ingredientsText = new StringBuilder("");
                ingredientsText.append("\n\n");
                ingredientsText.append(" ------ ");
                ingredientsText.append(RecipeDetailActivityNew.this.getString(R.string.ingredients_tab_name));
                ingredientsText.append(" ------ ");
                ingredientsText.append("\n");
                // Quantities use the unit system chosen on the page. Example line: "1. <name>\t\t
                // -  <formatted quantity>".
                boolean mksEnabled = getPrefs(RecipeDetailActivityNew.this).getBoolean("mks_system_enabled", false);
                UnitConverter unitConverter = new UnitConverter();
                int number = 1;
                for (Ingredient ingredient : RecipeDetailActivityNew.this.recipeDetailData.getIngredients()) {
                    ingredientsText.append(number);
                    ingredientsText.append(". ");
                    ingredientsText.append(AppUtils.formatIngredientName(ingredient.getName(), ""));
                    ingredientsText.append("\t\t  -  ");
                    ingredientsText.append(unitConverter.formatQuantity(mksEnabled, ingredient.getQuantity(), ingredient.getUnit()));
                    ingredientsText.append("\n");
                    number++;
                }
                sb.append(ingredientsText.toString());
            }
            // replaceAll turns each pair of line breaks in the method into one; for example, three
            // line breaks in a row become two.
            return sb.append("\n").append(" ------ ")
                    .append(RecipeDetailActivityNew.this.getString(R.string.method_tab_name))
                    .append(" ------ ").append("\n").append(RecipeDetailActivityNew.this.recipeDetailData.getMethod().replaceAll("\n\n", "\n"))
                    .append("\n\n").append("__________________________\n")
                    .append(RecipeDetailActivityNew.this.getString(R.string.recipe_share_app_link_title))
                    .append("\n").append("https://play.google.com/store/apps/details?id=")
                    .append(RecipeDetailActivityNew.this.getPackageName()).append("\n").toString();
        }

        @Override
        protected void onPostExecute(String shareText) {
            super.onPostExecute(shareText);
            this.progressDialog.dismiss();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.SUBJECT", RecipeDetailActivityNew.this.getResources().getString(R.string.app_name));
            intent.putExtra("android.intent.extra.TEXT", shareText);
            intent.setType("text/plain");
            Activity activity = RecipeDetailActivityNew.this;
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_options_menu)));
        }
    }
}
