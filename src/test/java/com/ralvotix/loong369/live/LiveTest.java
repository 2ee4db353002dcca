/*
 * Robolectric tests for the live-streaming screens. Each test starts one activity against the test
 * server from the base class and checks what the screen shows and what it stores on the server.
 * The list test pages through sessions and follows rows into the room and replay screens. The room
 * tests cover a playing, a waiting and an ended session, plus posting comments and replies. The
 * broadcaster tests trigger the camera surface by hand, then check permissions, the push address
 * and room comments through view text, private fields read by reflection and server rows.
 */
package com.ralvotix.loong369.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.source.UrlSource;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.home.live.LiveActivity;
import com.ralvotix.loong369.ui.home.live.LiveListActivity;
import com.ralvotix.loong369.ui.home.live.LiveVideoActivity;
import com.ralvotix.loong369.ui.home.live.MyLiveActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A tall screen, so the room's goods and comment lists both show their rows. */
@Config(qualifiers = "w360dp-h1000dp")
public class LiveTest extends ShopTestBase {

    @Test
    public void listShowsReplayFirstThenPagedSessionsThatOpenTheirScreens() {
        LiveListActivity lives = start(LiveListActivity.class);
        RecyclerView list = lives.findViewById(R.id.recyclerView);
        // The first page has one replay row at the top followed by ten session rows, so 1 + 10 =
        // 11 adapter items.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 10);
        String replay = texts(row(list, 0)), first = texts(row(list, 1)), second = texts(row(list, 2));
        // Row 0 is the replay entry and rows 1 and 2 are the first two sessions, one live and one
        // not yet started.
        assertTrue(replay, replay.contains("直播精彩回放：五一好物节"));
        assertTrue(first, first.contains("星海直播间1号") && first.contains("直播中"));
        assertTrue(second, second.contains("未开播"));

        // Scrolling to the end loads the next page, which adds two sessions (1 + 12 = 13 items),
        // and the footer then shows the end-of-list text.
        swipeUp(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 12);
        assertEquals("到底了", text(lives, R.id.foot_text));

        // Session rows and the replay row open different activities, yet both pass an id of "1"
        // here.
        click(row(list, 1));
        assertEquals("1", next(lives, LiveActivity.class).getIntent().getStringExtra("id"));
        click(row(list, 0));
        assertEquals("1", next(lives, LiveVideoActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void roomPlaysTheSessionAndPostsCommentsAndReplies() {
        // Posting comments and replies below needs a logged-in user.
        login();
        LiveActivity room = start(LiveActivity.class, new Intent().putExtra("id", "1"));
        View player = room.findViewById(R.id.aliyunRenderView);
        // playing and source are private fields of the player view; the test reads them by
        // reflection because the view exposes no getter for them.
        waitUntil(() -> ReflectionHelpers.getField(player, "playing"));
        // A live session plays a stream from the server's live path, built from its id, so session
        // 1 plays live/1.flv.
        assertEquals(server.getBaseUrl() + "live/1.flv", ((UrlSource) ReflectionHelpers.getField(player, "source")).getUri());
        assertEquals("星海直播间1号", text(room, R.id.user_name));
        assertEquals("直播中", text(room, R.id.button));
        // The goods header carries the product count in brackets, three for session 1.
        assertEquals("直播产品（3）", text(room, R.id.goods_title));

        RecyclerView comments = room.findViewById(R.id.recyclerView1);
        // One seeded comment plus one extra adapter item gives 1 + 1; the seeded reply shares row
        // 0 with its top comment instead of taking its own row.
        waitUntil(() -> comments.getAdapter().getItemCount() == 1 + 1);
        String seed = texts(row(comments, 0));
        assertTrue(seed, seed.contains("主播能再讲讲这款手机吗？") && seed.contains("我也想知道续航。"));

        type(room, R.id.evaluate, "直播很清楚");
        click(room, R.id.button1);
        // The new comment becomes row 0, pushing the seeded comment down to row 1, so the count
        // rises to 2 + 1.
        waitUntil(() -> comments.getAdapter().getItemCount() == 2 + 1);
        assertTrue(texts(row(comments, 0)).contains("直播很清楚"));

        // Clicking a comment row opens the reply box for that comment.
        click(row(comments, 1));
        assertEquals(View.VISIBLE, room.findViewById(R.id.evaluate_ll).getVisibility());
        type(room, R.id.huifu, "续航两天");
        click(room, R.id.button2);
        // Sending a reply hides the reply box again and shows the reply inside the row of the
        // comment it answers.
        waitUntil(() -> room.findViewById(R.id.evaluate_ll).getVisibility() == View.GONE
                && texts(row(comments, 1)).contains("续航两天"));
        // The user's second stored row is the reply, and its top_id of "1" links it to the comment
        // it answers.
        JsonArray mine = server.rows("live_comments", PHONE);
        assertEquals("1", mine.get(1).getAsJsonObject().get("top_id").getAsString());

        RecyclerView goods = room.findViewById(R.id.recyclerView);
        // A goods row opens the goods details screen with that product's id.
        click(row(goods, 0));
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("id"));
    }

    @Test
    public void roomOfUnstartedOrEndedSessionAndEmptyComment() {
        // Session 2 has not started, and this test never logs in.
        LiveActivity waiting = start(LiveActivity.class, new Intent().putExtra("id", "2"));
        waitUntil(() -> text(waiting, R.id.button).equals("未开播") && !text(waiting, R.id.user_name).isEmpty());
        // For a session that has not started, both the live player and the recording player stay
        // hidden.
        assertEquals(View.GONE, waiting.findViewById(R.id.aliyunRenderView).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.videoPlayer).getVisibility());
        // Sending with an empty comment box is refused with a toast before any request is made.
        click(waiting, R.id.button1);
        assertEquals("评论内容为空", toast());

        // Session 3 has ended, so the room shows its recording instead of the live stream.
        LiveActivity ended = start(LiveActivity.class, new Intent().putExtra("id", "3"));
        waitUntil(() -> text(ended, R.id.button).equals("已结束"));
        View recording = ended.findViewById(R.id.videoPlayer);
        assertEquals(View.VISIBLE, recording.getVisibility());
        // The recording URL is built from the session id, uploads/live_record_3.mp4 for session 3.
        assertEquals(server.getBaseUrl() + "uploads/live_record_3.mp4", ReflectionHelpers.getField(recording, "url"));
        // The live player must stay idle while the recording player is shown.
        assertFalse(ReflectionHelpers.<Boolean>getField(ended.findViewById(R.id.aliyunRenderView), "playing"));
    }

    @Test
    public void replayShowsItsDetailsAndPlayerSource() {
        LiveVideoActivity video = start(LiveVideoActivity.class, new Intent().putExtra("id", "1"));
        waitUntil(() -> text(video, R.id.name).equals("直播精彩回放：五一好物节"));
        // Only the prefix of the time is checked.
        assertTrue(text(video, R.id.time).startsWith("时间：2024-04-"));
        View player = video.findViewById(R.id.videoPlayer);
        // The replay plays its own uploaded file, and the player view also shows the replay title.
        assertEquals(server.getBaseUrl() + "uploads/replay_1.mp4", ReflectionHelpers.getField(player, "url"));
        assertTrue(texts(player).contains("直播精彩回放：五一好物节"));
    }

    @Test
    public void myRoomPreviewsFetchesPushAddressPushesAndComments() {
        login();
        // Granting the permissions first lets the room skip its permission request and go straight
        // to loading.
        grantCamera();
        MyLiveActivity room = start(MyLiveActivity.class);
        // Without this call the surface callbacks never run, so the room never loads.
        surfaceCreated(room);
        waitUntil(() -> !text(room, R.id.name).isEmpty());
        assertEquals("龙行天下的直播间", text(room, R.id.name));
        // The room id is looked up in the lives table by user_id "1", the logged-in user, because
        // the screen itself never shows the id.
        String lid = null;
        for (com.google.gson.JsonElement l : server.table("lives")) {
            if (l.getAsJsonObject().get("user_id").getAsString().equals("1")) lid = l.getAsJsonObject().get("l_id").getAsString();
        }
        assertNotNull(lid);

        // The same button starts the push, then its label switches to the stop text.
        click(room, R.id.button);
        Object pusher = ReflectionHelpers.getField(room, "mAlivcLivePusher");
        assertTrue(ReflectionHelpers.<Boolean>getField(pusher, "pushing"));
        // The push address ends with room_ followed by the room id found above.
        assertTrue(ReflectionHelpers.<String>getField(pusher, "url").endsWith("/live/room_" + lid));
        assertEquals("停止直播", text(room, R.id.button));

        // The room's comment panel is hidden until this toggle shows it.
        click(room, R.id.liuyan);
        assertEquals(View.VISIBLE, room.findViewById(R.id.pinlun).getVisibility());
        RecyclerView comments = room.findViewById(R.id.recyclerView);
        type(room, R.id.evaluate, "欢迎来到直播间");
        click(room, R.id.button1);
        waitUntil(() -> comments.getAdapter().getItemCount() == 1 + 1);
        assertTrue(texts(row(comments, 0)).contains("欢迎来到直播间"));
        // The saved comment must carry this room's l_id, tying it to the broadcaster's own room.
        JsonObject saved = server.rows("live_comments", PHONE).get(0).getAsJsonObject();
        assertEquals(lid, saved.get("l_id").getAsString());
    }

    @Test
    public void myRoomNeedsCameraAndAShop() {
        login();
        // No permissions are granted at this point, so creating the surface makes the room ask for
        // them.
        MyLiveActivity refused = start(MyLiveActivity.class);
        surfaceCreated(refused);
        // 101 is the request code the room uses for its permission request.
        assertEquals(101, shadowOf(refused).getLastRequestedPermission().requestCode);
        // The result is delivered by hand, with CAMERA denied, to take the refusal branch.
        refused.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("该功能需要授权方可使用", toast());
        // Runs 200 ms of main-looper time so any delayed work can finish before the name is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("", text(refused, R.id.name));

        grantCamera();
        // Setting this user's type to "2" makes the account one that the room treats as having no
        // shop.
        server.set("users", "user_id", "1", "type", "2");
        MyLiveActivity noShop = start(MyLiveActivity.class);
        surfaceCreated(noShop);
        waitUntil(() -> "入驻商家才能开通直播".equals(toast()));
        assertEquals("", text(noShop, R.id.name));
        // Opening the panel and sending without a room id ends in the room-fetch failure toast,
        // and the l_id field stays null.
        click(noShop, R.id.liuyan);
        click(noShop, R.id.button1);
        assertEquals("直播间获取失败", toast());
        assertNull(ReflectionHelpers.getField(noShop, "l_id"));
    }

    // ---- helpers

    private static void grantCamera() {
        // Grants storage and audio along with the camera, as the broadcaster screen also needs
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** The device makes the camera preview's surface. */
    private static void surfaceCreated(Activity room) {
        SurfaceView surface = room.findViewById(R.id.surfaceView);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric's fake holder does not create a surface itself, so every callback the room
        // registered is called by hand with the real holder.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs the work those callbacks posted to the main thread before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
