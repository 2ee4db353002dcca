/*
 * Drives the app's article, comment, my-article, evaluation, collection, footprint, friend and
 * invitation screens under Robolectric against the test server that ShopTestBase keeps. It checks
 * both what the screens show and which rows the server holds afterwards. Tests start screens
 * through the shared helpers and follow the intent a click leaves behind with next or nextCtl.
 * They call settle after anything that loads data and before reading the views. Tests that post or
 * change data log in first, and several read server tables afterwards to prove a change was stored
 * and not only drawn.
 */
package com.ralvotix.loong369.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ShopTestBase;
import com.ralvotix.loong369.ui.ArticleDetailsActivity;
import com.ralvotix.loong369.ui.CommentActivity;
import com.ralvotix.loong369.ui.MainActivity;
import com.ralvotix.loong369.ui.home.AddCelebrityActivity;
import com.ralvotix.loong369.ui.home.CelebrityActivity;
import com.ralvotix.loong369.ui.home.WebVideoActivity;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.home.video.VideoDetailsActivity;
import com.ralvotix.loong369.ui.home.video.VideoListActivity;
import com.ralvotix.loong369.ui.mine.CollectActivity;
import com.ralvotix.loong369.ui.mine.FootActivity;
import com.ralvotix.loong369.ui.mine.FriendActivity;
import com.ralvotix.loong369.ui.mine.InvitationFriendActivity;
import com.ralvotix.loong369.ui.mine.MineFragment;
import com.ralvotix.loong369.ui.mine.MyArticleActivity;
import com.ralvotix.loong369.ui.mine.MyEvaluateActivity;
import com.ralvotix.loong369.ui.mine.login.LoginActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

public class ArticleTest extends ShopTestBase {

    /**
     * Position 10 of the home menu is the news section. Its first page shows 10 rows, and dragging
     * the page to the end loads 2 more, 12 in all. Positions 6, 7 and 8 are then checked against
     * the parallel title and count arrays below.
     */
    @Test
    public void sectionsFromHomeListArticlesOverPagesAndOpenOne() {
        MainActivity main = main();
        CelebrityActivity news = section(main, 10);
        assertEquals("全球资讯", text(news, R.id.title));
        assertEquals(3, ((ViewPager) ((Banner) news.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        RecyclerView list = news.findViewById(R.id.recyclerView);
        assertEquals(10, rows(list));
        dragToEnd(list);
        assertEquals(12, rows(list));
        assertTrue(texts(list).contains("全球资讯：行业快讯1\n"));

        // titles[i] and counts[i] belong to home menu position 6 + i, so i = 1 checks position 7
        // for 10 first-page rows.
        String[] titles = {"美好生活", "名人专栏", "名品推介"};
        int[] counts = {6, 10, 4};
        for (int i = 0; i < 3; i++) {
            CelebrityActivity section = section(main, 6 + i);
            assertEquals(titles[i], text(section, R.id.title));
            assertEquals(counts[i], rows(section.findViewById(R.id.recyclerView)));
        }

        // celebrity: the oldest article sits on page 2 and has comments with a reply
        CelebrityActivity celebrity = section(main, 7);
        list = celebrity.findViewById(R.id.recyclerView);
        dragToEnd(list);
        // Row 10 is the eleventh article, which only exists after the drag above has loaded page
        // 2.
        click(row(list, 10));
        WebVideoActivity web = next(celebrity, WebVideoActivity.class);
        settle();
        assertEquals("名人专栏详情", text(web, R.id.title));
        assertEquals("名人访谈第1期：匠心与坚持", text(web, R.id.name));
        // The article body reaches the WebView through loadDataWithBaseURL, so the shadow's last
        // loaded data is searched for the first paragraph.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("这是文章正文的第一段。"));
        String comments = texts(web.findViewById(R.id.recyclerView));
        assertTrue(comments, comments.contains("讲得真好，受益匪浅！") && comments.contains("同感，期待下一期。") && comments.contains("嘉宾很有想法。"));

        // Menu position 9 opens the video list rather than a section screen, so it is followed
        // with next instead of the section helper.
        click(row(main.findViewById(R.id.homeMenu), 9));
        VideoListActivity videos = next(main, VideoListActivity.class);
        settle();
        list = videos.findViewById(R.id.recyclerView);
        assertEquals(10, rows(list));
        dragToEnd(list);
        // The video list has 10 items on its first page and 1 more after the drag. Row 0 is item
        // 11, so the highest number is listed first.
        assertEquals(11, rows(list));
        click(row(list, 0));
        WebVideoActivity video = next(videos, WebVideoActivity.class);
        settle();
        assertEquals("视频详情", text(video, R.id.title));
        assertEquals("视频中心：生活小技巧11", text(video, R.id.name));
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoPlayer).getVisibility());
    }

    /**
     * Posts a comment and a reply as the logged-in user on the article at row 0 of the celebrity
     * section, then replies again from CommentActivity for the same article. It expects three
     * stored rows for the phone: the comment and both replies.
     */
    @Test
    public void commentAndReplyShowInTheList() {
        login();
        CelebrityActivity celebrity = section(main(), 7);
        click(row(celebrity.findViewById(R.id.recyclerView), 0));
        WebVideoActivity web = next(celebrity, WebVideoActivity.class);
        settle();
        type(web, R.id.evaluate, "期待下一期");
        click(web, R.id.button1);
        settle();
        RecyclerView list = web.findViewById(R.id.recyclerView);
        assertTrue(texts(list).contains("期待下一期"));
        // Tapping a comment opens the evaluate_ll reply panel. Sending the reply hides it again,
        // which is checked before the reply text is looked for.
        click(row(list, 0));
        assertEquals(View.VISIBLE, web.findViewById(R.id.evaluate_ll).getVisibility());
        type(web, R.id.huifu, "我也是");
        click(web, R.id.button2);
        settle();
        assertEquals(View.GONE, web.findViewById(R.id.evaluate_ll).getVisibility());
        assertTrue(texts(list).contains("龙行天下：\n我也是"));

        // Article 11 is the one opened from row 0 above, so the comment and reply just posted must
        // already be listed here.
        CommentActivity comment = start(CommentActivity.class, new Intent().putExtra("id", "11").putExtra("status", "1"));
        settle();
        assertEquals("名人访谈第11期：匠心与坚持", text(comment, R.id.title1));
        list = comment.findViewById(R.id.recyclerView);
        assertTrue(texts(list).contains("期待下一期\n龙行天下：\n我也是"));
        click(row(list, 0));
        type(comment, R.id.huifu, "同问");
        click(comment, R.id.button2);
        settle();
        assertTrue(texts(list).contains("我也是\n龙行天下：\n同问"));
        assertEquals(3, server.rows("article_comments", PHONE).size());
    }

    /**
     * Takes an own article through creation with a picture and a video, its pending state in My
     * Articles, an in-place title edit and deletion after confirming.
     */
    @Test
    public void postedArticleShowsInMyArticlesAndIsEditedAndDeleted() throws IOException {
        login();
        // Camera and storage permissions are granted before the form opens, so the picture and
        // video steps run with them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = mineTab();
        click(mine(main).findViewById(R.id.mhsh));
        // nextCtl keeps the controller so the screen can later be paused and resumed before its
        // list is read again.
        ActivityController<MyArticleActivity> mineCtl = nextCtl(main, MyArticleActivity.class);
        MyArticleActivity mine = mineCtl.get();
        assertEquals(4, rows(mine.findViewById(R.id.recyclerView)));

        click(mine, R.id.rButton);
        AddCelebrityActivity add = next(mine, AddCelebrityActivity.class);
        type(add, R.id.name, "山间小记");
        type(add, R.id.from, "自己");
        type(add, R.id.introduction, "清晨的山路");
        type(add, R.id.content, "山路上的雾");
        click(add, R.id.pic);
        // The picture button opens a dialog, and its take-photo button starts the picker that pick
        // answers next.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo));
        pick(add, "cover.png");
        click(add, R.id.video);
        pick(add, "clip.mp4");
        click(add, R.id.button);
        settle();
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        // The new article is the last one in the phone's server list. check_status 1 goes with the
        // pending label checked on its row below.
        JsonObject posted = server.articles(PHONE).get(server.articles(PHONE).size() - 1).getAsJsonObject();
        assertEquals("山间小记", posted.get("title").getAsString());
        assertTrue(posted.get("pic").getAsString().endsWith(".png"));
        assertTrue(posted.get("file_path").getAsString().endsWith(".mp4"));
        assertEquals("1", posted.get("check_status").getAsString());

        // The list is read only after pausing and resuming MyArticleActivity, and then it holds 5
        // rows with the new article at row 0.
        mineCtl.pause().resume();
        settle();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        assertEquals(5, rows(list));
        assertTrue(texts(row(list, 0)).contains("山间小记\n清晨的山路"));
        assertTrue(texts(row(list, 0)).contains("待审核"));

        click(row(list, 0).findViewById(R.id.bianji));
        AddCelebrityActivity edit = next(mine, AddCelebrityActivity.class);
        settle();
        assertEquals("山间小记", text(edit, R.id.name));
        type(edit, R.id.name, "山间小记（修订）");
        click(edit, R.id.button);
        settle();
        assertEquals("修改成功", toast());
        mineCtl.pause().resume();
        settle();
        assertTrue(texts(row(list, 0)).contains("山间小记（修订）"));
        // The edit changes the stored article instead of adding one, so the phone still has 6
        // articles.
        assertEquals(6, server.articles(PHONE).size());

        click(row(list, 0).findViewById(R.id.shanchu));
        // yes answers the confirmation dialog. The list then drops back to 4 rows, and no stored
        // article of the phone keeps the title.
        yes();
        assertEquals(4, rows(list));
        assertFalse(server.articles(PHONE).toString().contains("山间小记"));
    }

    /**
     * This list pages through RecyclerView scrolling, so scrollToEnd is used rather than
     * dragToEnd. It shows 10 rows first and 12 after, with row 0 holding repurchase 12 and row 11
     * repurchase 1.
     */
    @Test
    public void myEvaluationsListOverPages() {
        login();
        MainActivity main = mineTab();
        click(mine(main).findViewById(R.id.wdpj));
        MyEvaluateActivity evaluate = next(main, MyEvaluateActivity.class);
        settle();
        RecyclerView list = evaluate.findViewById(R.id.recyclerView);
        assertEquals(10, rows(list));
        assertTrue(texts(row(list, 0)).contains("质量不错，物流很快，第12次回购。"));
        scrollToEnd(list);
        assertEquals(12, rows(list));
        assertTrue(texts(row(list, 11)).contains("第1次回购。"));
        click(row(list, 11));
    }

    /**
     * Collection rows open goods details by id. In administration mode the first two rows are
     * selected and removed after confirming, which leaves 3 of the 5.
     */
    @Test
    public void collectionsCancelSelectedAndFootprintsOpenTheGoods() {
        login();
        MainActivity main = mineTab();
        click(mine(main).findViewById(R.id.collect));
        CollectActivity collect = next(main, CollectActivity.class);
        settle();
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        assertEquals(5, rows(list));
        click(row(list, 0));
        Intent goods = shadowOf(collect).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("25", goods.getStringExtra("id"));

        click(collect, R.id.administration);
        settle();
        click(row(list, 0).findViewById(R.id.select));
        click(row(list, 1).findViewById(R.id.select));
        click(collect, R.id.delete);
        yes();
        assertEquals("删除成功", toast());
        assertEquals(3, rows(list));
        String left = server.rows("collects", PHONE).toString();
        // The comma after each id keeps 25 from also matching an id such as 250 in the JSON text.
        assertFalse(left, left.contains("\"g_id\":25,") || left.contains("\"g_id\":21,"));
        assertEquals(3, server.rows("collects", PHONE).size());

        click(mine(main).findViewById(R.id.foot));
        FootActivity foot = next(main, FootActivity.class);
        settle();
        list = foot.findViewById(R.id.recyclerView);
        assertEquals(6, rows(list));
        // Row 1 of the footprints, not row 0, is expected to open goods 29.
        click(row(list, 1));
        goods = shadowOf(foot).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("29", goods.getStringExtra("id"));
    }

    /**
     * The friend list holds 4 named users. The invitation screen shows the code and shares it
     * through a system chooser whose wrapped intent carries text ending in that code.
     */
    @Test
    public void friendsAreTheInvitedUsersAndInvitationSharesTheCode() {
        login();
        MainActivity main = mineTab();
        click(mine(main).findViewById(R.id.friend));
        FriendActivity friend = next(main, FriendActivity.class);
        settle();
        RecyclerView list = friend.findViewById(R.id.recyclerView);
        assertEquals(4, rows(list));
        String shown = texts(list);
        assertTrue(shown, shown.contains("小雨") && shown.contains("阿杰") && shown.contains("晨曦") && shown.contains("老周"));

        click(mine(main).findViewById(R.id.invitationFriend));
        InvitationFriendActivity invitation = next(main, InvitationFriendActivity.class);
        assertEquals("LX8800", text(invitation, R.id.invitation));
        click(invitation, R.id.button);
        Intent chooser = shadowOf(invitation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("code=LX8800"));
    }

    /**
     * Runs without login. A blank comment is refused with a toast, and a non-blank one starts
     * LoginActivity, while the comment table keeps its 3 rows.
     */
    @Test
    public void emptyOrLoggedOutCommentIsNotPosted() {
        WebVideoActivity web = start(WebVideoActivity.class, new Intent().putExtra("id", "1").putExtra("status", "1"));
        settle();
        click(web, R.id.button1);
        assertEquals("评论内容为空", toast());
        type(web, R.id.evaluate, "路过");
        click(web, R.id.button1);
        settle();
        Intent login = shadowOf(web).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(3, server.table("article_comments").size());
    }

    /**
     * The title is checked first and the picture next. The picture error appears even though
     * title, source and content are filled, and the phone's 5 server articles stay as they were.
     */
    @Test
    public void articleFormNeedsFieldsAndPicture() {
        login();
        MyArticleActivity mine = start(MyArticleActivity.class);
        click(mine, R.id.rButton);
        AddCelebrityActivity add = next(mine, AddCelebrityActivity.class);
        click(add, R.id.button);
        assertEquals("标题不能为空", toast());
        type(add, R.id.name, "标题");
        type(add, R.id.from, "来源");
        type(add, R.id.content, "内容");
        click(add, R.id.button);
        assertEquals("图片不能为空", toast());
        settle();
        assertEquals(5, server.articles(PHONE).size());
    }

    /**
     * Article 54 is listed in My Articles while section 6 leaves it out. Setting its check_status
     * to 2 on the server is enough for a newly opened section 6 to list it.
     */
    @Test
    public void myPendingArticleShowsInItsSectionOnlyAfterApproval() {
        login();
        MainActivity main = main();
        assertFalse(texts(section(main, 6).findViewById(R.id.recyclerView)).contains("家常菜分享"));
        MyArticleActivity mine = start(MyArticleActivity.class);
        settle();
        assertTrue(texts(row(mine.findViewById(R.id.recyclerView), 2)).contains("家常菜分享\n"));
        server.set("articles", "a_id", "54", "check_status", "2");
        assertTrue(texts(section(main, 6).findViewById(R.id.recyclerView)).contains("家常菜分享"));
    }

    /**
     * With nothing selected, confirming the delete shows the refusal text as a toast, and all 5
     * collections remain.
     */
    @Test
    public void cancellingNoCollectionShowsTheServerRefusal() {
        login();
        CollectActivity collect = start(CollectActivity.class);
        settle();
        click(collect, R.id.administration);
        click(collect, R.id.delete);
        yes();
        assertEquals("请选择要取消收藏的商品", toast());
        assertEquals(5, server.rows("collects", PHONE).size());
    }

    /**
     * Both detail screens load from the id extra alone. With status 4 the article detail carries
     * the news section's detail title, and the video detail renders an HTML body into its WebView.
     */
    @Test
    public void detailScreensStartedWithAnIdShowTheArticle() {
        ArticleDetailsActivity article = start(ArticleDetailsActivity.class, new Intent().putExtra("id", "32").putExtra("status", "4"));
        VideoDetailsActivity video = start(VideoDetailsActivity.class, new Intent().putExtra("id", "21"));
        settle();
        assertEquals("全球资讯详情", text(article, R.id.title));
        assertEquals("全球资讯：行业快讯1", text(article, R.id.name));
        assertTrue(text(article, R.id.time).startsWith("发布于：2024-04-1"));
        assertEquals("视频中心：生活小技巧1", text(video, R.id.name));
        assertTrue(shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("<p>"));
    }

    // ---- helpers

    private static MainActivity main() {
        // page is static, so it would keep a value set in an earlier test in the same process. It
        // is reset to 1 before each new MainActivity.
        MainActivity.page = 1;
        MainActivity main = start(MainActivity.class);
        settle();
        return main;
    }

    private static MainActivity mineTab() {
        MainActivity main = main();
        // rb_my switches to the mine tab, whose MineFragment view holds the entries these tests
        // click.
        click(main, R.id.rb_my);
        settle();
        return main;
    }

    private static View mine(MainActivity main) {
        return fragment(main, MineFragment.class).getView();
    }

    /** Opens the home menu entry at the position and waits for its first page. */
    private static CelebrityActivity section(MainActivity main, int position) {
        click(row(main.findViewById(R.id.homeMenu), position));
        CelebrityActivity section = next(main, CelebrityActivity.class);
        settle();
        return section;
    }

    /**
     * Pops the intent the last click started, asserts it targets type, and builds that activity
     * with setup. It returns the controller rather than the activity so callers can drive its
     * lifecycle. If nothing was started, the intent is null and the call fails.
     */
    private static <T extends Activity> ActivityController<T> nextCtl(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    private static int rows(RecyclerView list) {
        // Returns one item fewer than the adapter reports, floored at zero. An adapter count of 11
        // gives 10 rows, and an empty adapter gives 0 rather than -1.
        return Math.max(0, list.getAdapter().getItemCount() - 1);
    }

    /** Scrolls the list to its end as a user does, which asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // 100000 pixels is far past any list end. Idling the main looper for 3 seconds lets the
        // smooth scroll run before settle.
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
    }

    /** Drags the page that holds the list up to its end as a user does, which asks for the next page. */
    private static void dragToEnd(RecyclerView list) {
        // Climbs parents until it reaches a NestedScrollView, so the list must have one above it.
        // The swipe goes to that page rather than to the list.
        View page = list;
        while (!(page instanceof androidx.core.widget.NestedScrollView)) {
            page = (View) page.getParent();
        }
        swipeUp(page);
        settle();
    }

    /** Answers the picker that the activity opened last with a new file in the cache dir. */
    private static void pick(Activity activity, String name) throws IOException {
        // Writes a 4-byte file into the activity's cache dir, then answers the most recent
        // startActivityForResult with RESULT_OK and the file's Uri. It must follow the click that
        // opened the picker.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

}
