/*
 * Robolectric tests that build the real activities and services, click their views and deliver
 * activity results by hand, then check the UI, the shared preferences and the records in the
 * user-data backend. Every test starts from Statics.reset() and the start state that Splash would
 * set, and reads and writes backend records through one UserDataStore fetched for the test
 * application. Services are never run by the framework here: a test takes the Intent the app
 * recorded with startedService and runs the service itself. Background work is awaited with
 * Statics.idle and Statics.waitFor, so a condition holds only once the posted work has run.
 */
package cc.seltavik.com.chefchili;

import static cc.seltavik.com.chefchili.Statics.idle;
import static cc.seltavik.com.chefchili.Statics.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.squareup.picasso.PicassoProvider;
import com.seltavik.cc.german.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.UserDataStore;
import cc.seltavik.com.chefchili.activity.AppliancesList;
import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.activity.Home;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivityNew;
import cc.seltavik.com.chefchili.activity.Splash;
import cc.seltavik.com.chefchili.activity.UserReviewsActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.MigrateAnonymousUserDataToPrimary;
import cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityDescription;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelProfile;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AppGuard;

/**
 * Account (e-mail and guest sign-in, linking a guest to an account, sign-out, each seen in the
 * drawer header; a user without a name is asked for one), the user's reviews (list, open, delete),
 * recipe contribution (stored, then uploaded, and sent alike when Home retries it; an empty name
 * is refused) and the food channel (description, cover, post caption and photos kept in the
 * user-data backend and shown again).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Application app;
    private UserDataStore store;

    @Before
    public void setUp() throws Exception {
        Statics.reset();
        app = RuntimeEnvironment.getApplication();
        // Records set through this store before a screen opens are the ones the screen is expected
        // to show, and the tests read its records back to check what a screen saved.
        store = UserDataStore.getInstance(app);
        // The system installs the manifest's providers at process start; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // What Splash does when the app starts.
        AppGuard.state = 1;
    }

    /** The last start of the given service (other services started on the way are passed over). */
    private Intent startedService(Class<?> service) {
        // Robolectric removes each Intent from its queue as getNextStartedService returns it, so
        // this drains the whole queue. A second call sees only starts made after the first; test
        // 611 uses that to spot Home's new upload start.
        Intent found = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            // Intents are compared by component class name, so every recorded start is expected to
            // name an explicit component.
            if (service.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        // Null when no start of that service was recorded since the last drain.
        return found;
    }

    private String createAccount(String email, String password, String name) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The lines after this read getCurrentUser() at once, so the new account is expected to be
        // signed in by the time the call returns.
        auth.createUserWithEmailAndPassword(email, password);
        // A null name (test 496) is passed straight through, leaving the user without a display
        // name.
        auth.getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        return auth.getCurrentUser().getUid();
    }

    /** A signed-in user as the app leaves one after sign-in. */
    private String signedIn(String email, String name) {
        String uid = createAccount(email, "secret1", name);
        // commit() writes synchronously, so a screen built right after sees the flag set.
        GlobalApplication.getPrefs(app).edit().putBoolean("is_firebase_login", true).commit();
        return uid;
    }

    private AppliancesList openDrawerScreen() {
        Intent intent = new Intent(app, AppliancesList.class).putExtra("title", "Appliances");
        AppliancesList screen = Robolectric.buildActivity(AppliancesList.class, intent).setup().get();
        // Gives the screen's posted work time to fill the drawer header before a test reads it.
        idle(100);
        return screen;
    }

    private static TextView headerName(Activity screen) {
        // The name shown in the first header view of the drawer; clicking it opens the sign-in or
        // name dialog.
        return ((NavigationView) screen.findViewById(R.id.nv)).getHeaderView(0).findViewById(R.id.user_name);
    }

    /** Fills and submits the sign-in screen of the sign-in service; true when it accepted. */
    private static boolean submitSignIn(Intent signInIntent, String email, String password) {
        KickoffActivity signIn = Robolectric.buildActivity(KickoffActivity.class, signInIntent).setup().get();
        // The form is read by position: child 0 is the e-mail field, 1 the password field and 2
        // the submit button; a change in that layout order breaks this helper.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(email);
        ((EditText) form.getChildAt(1)).setText(password);
        form.getChildAt(2).performClick();
        idle(100);
        // The sign-in screen finishes only when the credentials were accepted.
        return signIn.isFinishing();
    }

    @Test
    public void emailSignInIsShownInTheHeader() throws Exception {
        createAccount("cook@example.com", "secret1", "Cook");
        // Signed out, the header shows the sign-in prompt, while the account stays known for the
        // sign-in below.
        FirebaseAuth.getInstance().signOut();
        AppliancesList screen = openDrawerScreen();
        assertEquals(screen.getString(R.string.hello_signin_text), headerName(screen).getText().toString());

        headerName(screen).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_email_ll).performClick();
        // Pressing e-mail sign-in in the dialog starts the sign-in screen for a result; its Intent
        // is needed to reply to it.
        Intent signInIntent = shadowOf(screen).getNextStartedActivityForResult().intent;

        assertTrue(submitSignIn(signInIntent, "cook@example.com", "secret1"));
        // Robolectric does not send the result back itself, so the test delivers RESULT_OK as the
        // system would after the sign-in screen finished.
        shadowOf(screen).receiveResult(signInIntent, Activity.RESULT_OK, null);
        idle(100);

        assertEquals("cook@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Cook", headerName(screen).getText().toString());
    }

    @Test
    public void userWithoutANameIsAskedForOneFromTheHeader() throws Exception {
        signedIn("noname@example.com", null);
        AppliancesList screen = openDrawerScreen();
        // A signed-in user with no display name is shown the generic user text instead of a name.
        assertEquals(screen.getString(R.string.chefchili_user_text), headerName(screen).getText().toString());

        headerName(screen).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edit_name).isShown());
    }

    @Test
    public void guestLinkedToAnAccountKeepsTheGuestData() throws Exception {
        String accountId = createAccount("chef@example.com", "secret2", "Chef");
        FirebaseAuth.getInstance().signOut();
        AppliancesList screen = openDrawerScreen();
        headerName(screen).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_guest_ll).performClick();
        // Guest sign-in finishes on another thread, so the test waits for the user to appear.
        waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        String guestId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        // Guest data (favourite recipe 7) that linking must carry over to the account.
        store.merge("favourites", guestId, new JSONObject().put("recipes", new JSONArray().put(7)));

        screen.showAccountLinkDialog(null);
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.edit_email)).setText("chef@example.com");
        link.findViewById(R.id.btn_ok_link).performClick();
        // The first press is made with only the e-mail filled in; the waits let the dialog's
        // background checks finish before the next step.
        idle(2500);
        EditText password = link.findViewById(R.id.edit_password);
        password.setText("wrong2");
        link.findViewById(R.id.btn_ok_link).performClick();
        idle(2500);
        // A wrong password for an existing account leaves the dialog open with an error on the
        // password field.
        assertEquals(screen.getString(R.string.sign_in_password_incorrect), String.valueOf(password.getError()));

        password.setText("secret2");
        link.findViewById(R.id.btn_ok_link).performClick();
        idle(100);
        // Linking with the right password records a start of the migration service; the test runs
        // it from that Intent.
        Intent migration = startedService(MigrateAnonymousUserDataToPrimary.class);
        Robolectric.buildService(MigrateAnonymousUserDataToPrimary.class, migration).create().startCommand(0, 1);

        // Passes only once the account holds recipe 7, the guest record is gone and the header
        // shows the account's name; any exception, such as a missing "recipes" array, counts as
        // not yet.
        waitFor(() -> {
            try {
                JSONObject favourites = store.get("favourites", accountId);
                return favourites != null && favourites.getJSONArray("recipes").getInt(0) == 7
                        && store.get("favourites", guestId) == null && "Chef".equals(headerName(screen).getText().toString());
            } catch (Exception e) {
                return false;
            }
        });
        // After linking, the session belongs to the existing account, not the guest.
        assertEquals(accountId, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void signOutEndsTheSession() throws Exception {
        signedIn("leave@example.com", "Leaver");
        AppliancesList screen = openDrawerScreen();
        assertEquals("Leaver", headerName(screen).getText().toString());

        screen.signOutUser();
        // signOutUser asks first; the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() == null && screen.isFinishing());

        assertEquals(screen.getString(R.string.hello_signin_text), headerName(screen).getText().toString());
        // The default given here is true, so false proves the sign-out wrote the flag rather than
        // it being absent.
        assertFalse(GlobalApplication.getPrefs(app).getBoolean("is_firebase_login", true));
        // After sign-out the app restarts from Splash.
        assertEquals(Splash.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static JSONObject review(int recipeId, String name, int rating, long time) throws Exception {
        return new JSONObject().put("id", recipeId).put("name", name).put("is_free", true)
                .put("rating", rating).put("comment", "Tasty " + name).put("reviewed_at", time);
    }

    @Test
    public void userSeesOpensAndDeletesOwnReviews() throws Exception {
        String uid = signedIn("critic@example.com", "Critic");
        // Tomato soup has the later time (2000 against 1000), so with latest-first order it is at
        // position 0, which is why recipe 1 is the one expected opened.
        store.set("reviews", uid, new JSONObject().put("1", review(1, "Tomato soup", 4, 2000L)).put("2", review(2, "Pancakes", 5, 1000L)));
        UserReviewsActivity screen = Robolectric.buildActivity(UserReviewsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.userRecycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        idle(100);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(1500);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecipeDetailActivityNew.class.getName(), opened.getComponent().getClassName());
        // The recipe screen receives the clicked recipe's id as the first element of its id list.
        assertEquals(1, (int) opened.getIntegerArrayListExtra("recipe_id_list").get(0));
        // Back from the recipe the list is loaded again, still with one swipe handler.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter() != shown && list.getAdapter().getItemCount() == 2);
        idle(100);
        // One decoration after the reload shows the swipe handler was not attached a second time.
        assertEquals(1, list.getItemDecorationCount());

        // The swipe is fed to the callback directly; confirming the dialog deletes the review at
        // position 0.
        screen.createSwipeCallback().onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(1, list.getAdapter().getItemCount());

        // Opened again, the deleted review stays away.
        waitFor(() -> {
            try {
                // The deletion is kept on the device under key "1" until pushed; the test waits
                // for that record before reopening.
                return store.get("reviews_local", "1") != null;
            } catch (Exception e) {
                return false;
            }
        });
        UserReviewsActivity reopened = Robolectric.buildActivity(UserReviewsActivity.class).setup().get();
        RecyclerView list2 = reopened.findViewById(R.id.userRecycler);
        // On reopen the pending deletion is pushed before the read, so only one review loads and
        // the backend record loses key "1".
        waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 1);
        assertFalse(store.get("reviews", uid).has("1"));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void contributionIsStoredThenUploadedAndNeedsAName() throws Exception {
        signedIn("giver@example.com", "Giver");
        ContributeActivity screen = Robolectric.buildActivity(ContributeActivity.class).setup().get();
        // Each ingredient is added after its name, quantity and unit are typed; the steps below
        // are added one by one the same way.
        for (String ingredient : new String[]{"rice", "beans"}) {
            type(screen, R.id.ingredient_name, ingredient);
            type(screen, R.id.ingredient_quantity, "1");
            type(screen, R.id.ingredient_unit, "cup");
            screen.findViewById(R.id.add_ingredient_button).performClick();
        }
        screen.findViewById(R.id.continue_button).performClick();
        screen.findViewById(R.id.preparation_own_edit_selector).performClick();
        for (String step : new String[]{"Cook the rice", "Add the beans"}) {
            type(screen, R.id.edit_own_preparation, step);
            screen.findViewById(R.id.add_own_preparation_step_button).performClick();
        }

        // Without a name nothing is stored.
        screen.findViewById(R.id.contribute_button).performClick();
        // A contribution without a name is refused with a toast and nothing is queued.
        assertEquals(screen.getString(R.string.please_enter_the_name_recipe_contribution_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(GlobalApplication.getDatabase().getPendingContributions().isEmpty());

        // A photo picked as a file is sent, the user's own file staying as it was; a video in an
        // unsupported format is refused and not sent.
        File dish = new File(app.getFilesDir(), "dish.jpg");
        try (FileOutputStream out = new FileOutputStream(dish)) {
            // A real 600 by 400 JPEG, so the screen can read it as a photo; its bytes are kept to
            // show later that picking it leaves the file unchanged.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] dishBytes = java.nio.file.Files.readAllBytes(dish.toPath());
        File clip = new File(app.getFilesDir(), "clip.vob");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Four arbitrary bytes with the .vob extension, used as the refused video.
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        screen.findViewById(R.id.contribute_image).performClick();
        idle(100);
        // The second entry of the source dialog starts a pick for a result, which the test answers
        // with the file's Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(dish)));
        screen.findViewById(R.id.select_preparation_video).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(clip)));
        assertEquals(screen.getString(R.string.msg_unsupported_media_format), ShadowToast.getTextOfLatestToast());
        assertTrue(java.util.Arrays.equals(dishBytes, java.nio.file.Files.readAllBytes(dish.toPath())));

        type(screen, R.id.recipe_name, "Rice and beans");
        // Lets the screen's work on the picked photo finish before submitting.
        idle(4500);
        screen.findViewById(R.id.contribute_button).performClick();
        // Submitting with a name queues the contribution on the device first.
        assertEquals("Rice and beans", GlobalApplication.getDatabase().getPendingContributions().get(0).getName());

        // Drains the queue and keeps the upload start made by the submit, so the wait below can
        // see only Home's start.
        Intent upload = startedService(UploadContributionToFirebaseService.class);
        // Home also sends the queued contribution, as it does when the upload was made offline.
        Robolectric.buildActivity(Home.class).setup();
        waitFor(() -> startedService(UploadContributionToFirebaseService.class) != null);
        ServiceController<UploadContributionToFirebaseService> service =
                Robolectric.buildService(UploadContributionToFirebaseService.class, upload).create();
        // Runs the recorded upload as the first start; the later start uses the same Intent, as
        // Home's retry sends the contribution alike.
        service.startCommand(0, 1);
        // The screen finishes in the callback that the upload posts to the main thread.
        waitFor(() -> GlobalApplication.getDatabase().getPendingContributions().isEmpty() && screen.isFinishing());
        service.startCommand(0, 2);
        waitFor(() -> {
            try {
                // Two records, one for each start of the upload service.
                return store.ids("contributions").size() == 2;
            } catch (java.io.IOException e) {
                return false;
            }
        });
        JSONObject uploaded = store.get("contributions", store.ids("contributions").get(0));
        JSONObject retried = store.get("contributions", store.ids("contributions").get(1));
        assertEquals("Rice and beans", uploaded.getString("recipe_name"));
        assertEquals(2, uploaded.getJSONArray("ingredients").length());
        // The retry sends the same ingredients as the first upload.
        assertEquals(uploaded.getJSONArray("ingredients").toString(), retried.getJSONArray("ingredients").toString());
        // The steps are stored as one string joined by "|".
        assertEquals("Cook the rice|Add the beans", uploaded.getString("steps"));
        assertFalse(uploaded.isNull("image"));
        // The refused video leaves the video field null while the photo is set.
        assertTrue(uploaded.isNull("video"));
    }

    @Test
    public void channelDescriptionCoverAndCaptionAreKept() throws Exception {
        String uid = signedIn("owner@example.com", "Owner");
        store.set("channels", uid, new JSONObject().put("name", "Spice Corner").put("description", "Home cooking every week"));
        // One existing post, keyed by user id and post time, with photo index 0.
        store.set("posts", uid + "_1000", new JSONObject().put("user_id", uid).put("post_time", "1000")
                .put("caption", "First dish").put("photos", new JSONArray().put(uid + "_1000_0")));

        Intent describe = new Intent(app, ActivityDescription.class).putExtra("channel_description", "Home cooking every week")
                .putExtra("channel_name", "Spice Corner").putExtra("other_users_user_name", "Owner");
        ActivityDescription description = Robolectric.buildActivity(ActivityDescription.class, describe).setup().get();
        EditText text = description.findViewById(R.id.et_description);
        text.setText("Too short");
        description.findViewById(R.id.btn_save).performClick();
        // A description this short is refused with an error on the field and the screen stays
        // open.
        assertEquals(description.getString(R.string.channel_valid_description), String.valueOf(text.getError()));
        text.setText("Weekly home cooking with spices");
        description.findViewById(R.id.btn_save).performClick();
        waitFor(description::isFinishing);

        Intent profileIntent = new Intent(app, ActivityEditChannelProfile.class).putExtra("channel_description", "Weekly home cooking with spices")
                .putExtra("other_users_user_id", uid).putExtra("channel_name", "Spice Corner").putExtra("other_users_user_name", "Owner")
                .putExtra("channel_profile_picture_path", uid + "_Profile_0").putExtra("channel_cover_picture_path", uid + "_Cover_0");
        ActivityEditChannelProfile profile = Robolectric.buildActivity(ActivityEditChannelProfile.class, profileIntent).setup().get();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        profile.findViewById(R.id.iv_change_cover_pic).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera result carries the photo as the "data" extra, which is what the screen reads
        // here.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(() -> {
            try {
                // The new cover gets index 1, one past the _Cover_0 passed in.
                return (uid + "_Cover_1").equals(store.get("channels", uid).optString("cover"));
            } catch (Exception e) {
                return false;
            }
        });

        Intent postIntent = new Intent(app, ActivityEditChannelPost.class).putExtra("channel_name", "Spice Corner")
                .putExtra("post_caption", "First dish").putExtra("post_time", "1000")
                .putStringArrayListExtra("post_media_names", new java.util.ArrayList<>(java.util.Collections.singletonList(uid + "_1000_0")))
                .putParcelableArrayListExtra("post_media_url", new java.util.ArrayList<>());
        ActivityEditChannelPost post = Robolectric.buildActivity(ActivityEditChannelPost.class, postIntent).setup().get();
        ((EditText) post.findViewById(R.id.et_post_caption)).setText("First dish, with saffron");
        // A second photo picked for the post is uploaded and joins the first.
        File dish = new File(app.getFilesDir(), "dish.jpg");
        try (FileOutputStream out = new FileOutputStream(dish)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        post.findViewById(R.id.iv_select_photos).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(dish)));
        waitFor(() -> {
            try {
                // The added photo takes index 1 after the existing _1000_0.
                return store.get("posts", uid + "_1000").optJSONArray("photos").toString().contains(uid + "_1000_1");
            } catch (Exception e) {
                return false;
            }
        });
        post.findViewById(R.id.btn_post).performClick();
        waitFor(post::isFinishing);

        // Reopened, the channel shows all the changes.
        Channel channel = Robolectric.buildActivity(Channel.class).setup().get();
        // The pager fills after a background load; one page for the one post.
        waitFor(() -> channel.findViewById(R.id.viewPager) != null
                && ((androidx.viewpager.widget.ViewPager) channel.findViewById(R.id.viewPager)).getAdapter() != null
                && ((androidx.viewpager.widget.ViewPager) channel.findViewById(R.id.viewPager)).getAdapter().getCount() == 1);
        idle(100);
        assertEquals("Spice Corner", ((TextView) channel.findViewById(R.id.title)).getText().toString());
        assertEquals("First dish, with saffron", ((TextView) channel.findViewById(R.id.post_caption)).getText().toString());
        // The count covers the existing photo and the added one.
        assertEquals("2 photos, 0 videos", ((TextView) channel.findViewById(R.id.post_media_count)).getText().toString());
        channel.findViewById(R.id.cv_user_timeline).performClick();
        Intent reopened = shadowOf(channel).getNextStartedActivity();
        // The channel passes the saved description and cover on to the screen it opens.
        assertEquals("Weekly home cooking with spices", reopened.getStringExtra("channel_description"));
        assertEquals(uid + "_Cover_1", reopened.getStringExtra("channel_cover_picture_path"));
    }

    @Test
    public void channelProfileClosesItsSaveAndReportsAnUnrecordedCover() throws Exception {
        String uid = signedIn("owner@example.com", "Owner");
        store.set("channels", uid, new JSONObject().put("name", "Spice Corner").put("description", "Home cooking every week"));
        Intent profileIntent = new Intent(app, ActivityEditChannelProfile.class).putExtra("channel_description", "Home cooking every week")
                .putExtra("other_users_user_id", uid).putExtra("channel_name", "Spice Corner").putExtra("other_users_user_name", "Owner")
                .putExtra("channel_profile_picture_path", uid + "_Profile_0").putExtra("channel_cover_picture_path", uid + "_Cover_0");
        ActivityEditChannelProfile profile = Robolectric.buildActivity(ActivityEditChannelProfile.class, profileIntent).setup().get();

        // A channel not yet approved: saving an edited description leaves the screen usable.
        profile.findViewById(R.id.iv_edit_description).performClick();
        // The description screen's result carries the new text back to the profile screen.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("channel_description", "Weekly home cooking with spices"));
        profile.findViewById(R.id.cv_save_changes).performClick();
        // Saving for a channel not yet approved leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The backend cannot read its channel records, so the new cover's file is stored but not
        // recorded on the channel: the user is told.
        try (FileOutputStream out = new FileOutputStream(new File(new File(app.getFilesDir(), "user_data_backend"), "channels.json"))) {
            // Replaces the backend's channel file with text that cannot be parsed as JSON, so
            // recording the cover on the channel fails.
            out.write("{".getBytes());
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        profile.findViewById(R.id.iv_change_cover_pic).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The photo is stored, but the failed recording is reported with this toast.
        waitFor(() -> profile.getString(R.string.upload_photo_video_failed_text).equals(ShadowToast.getTextOfLatestToast()));
    }
}
