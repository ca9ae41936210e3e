/*
 * Checks the school's weekly menu, reached from Home's 食谱餐谱, each test on its own "recipe" Device.
 * Tests that need a particular server answer register it with device.answer before logging in.
 * They then check the recipeList.do request's orgId 501 and startdate, the text shown, or the
 * toast raised on refusal. Dates are formatted yyyy-MM-dd from the machine's clock, the same form
 * the startdate parameter is compared in. The week test reads later requests by index from
 * device.backend.requests.
 */
package cn.evrovik.teacher.ui.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.evrovik.teacher.ui.recipe.activity.RecipeInfoActivity;
import cn.evrovik.teacher.ui.recipe.activity.RecipesActivity;
import host.Device;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.backend.RecordedRequest;

/** The school's menu of the week, by day, from Home "recipe". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecipeTest {

    /**
     * The menu answer's key passed to device.answer: the request path under the server's host,
     * with .json appended.
     */
    private static final String LIST = "tchs.schoolapp.example/ajax/recipeList.do.json";

    @Test
    public void todaysMenuOfTheSchoolOpensItsRecipe() throws Exception {
        try (Device device = Device.start("recipe")) {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // The single breakfast is dated with the current time, so it falls in the week that
            // opens first. resultCode 1 marks the answer as a success.
            device.answer(LIST, "{\"resultCode\":1,\"resultMsg\":\"\",\"data\":[{\"orgId\":\"501\",\"orgName\":\"实验小学\",\"mealList\":["
                    + "{\"id\":\"m1\",\"type\":1,\"typeName\":\"早餐\",\"recipeDate\":" + System.currentTimeMillis()
                    + ",\"content\":\"牛奶面包\",\"ingredients\":[{\"name\":\"牛奶\",\"weight\":\"200克\"}]}]}]}");
            device.logIn();
            device.clickText("食谱餐谱");
            device.top(RecipesActivity.class);
            RecordedRequest request = device.backend.await("/ajax/recipeList.do", 3000);
            assertNotNull(device.backend.requests().toString(), request);
            assertEquals("501", request.param("orgId"));
            // The first request asks for the week starting today.
            assertEquals(today, request.param("startdate"));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("实验小学"));
            // Tapping the meal's row opens its recipe, which lists each ingredient with its
            // weight.
            device.clickRow("牛奶面包");
            device.top(RecipeInfoActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("牛奶"));
            assertTrue(device.shownText(), device.shownText().contains("200克"));
        }
    }

    @Test
    public void aRefusedListShowsTheServersMessage() throws Exception {
        try (Device device = Device.start("recipe")) {
            // resultCode 0 makes the screen show resultMsg as a toast.
            device.answer(LIST, "{\"resultCode\":0,\"resultMsg\":\"暂无食谱\"}");
            device.logIn();
            device.clickText("食谱餐谱");
            assertNotNull(device.backend.await("/ajax/recipeList.do", 3000));
            device.settle();
            assertEquals("暂无食谱", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A refused unit list still ends the address-book load, so the menu of the class list's school is asked for. */
    @Test
    public void aRefusedUnitListStillLoadsTheMenu() throws Exception {
        try (Device device = Device.start("recipe")) {
            // A refused unit list, resultCode 0, is given before login.
            device.answer("tchs.schoolapp.example/ajax/getUnitList.do.json", "{\"resultCode\":0,\"resultMsg\":\"fail\"}");
            device.logIn();
            device.clickText("食谱餐谱");
            RecordedRequest request = device.backend.await("/ajax/recipeList.do", 3000);
            assertNotNull(device.backend.requests().toString(), request);
            // Even with the unit list refused, the menu is still asked for with orgId 501.
            assertEquals("501", request.param("orgId"));
        }
    }

    /** A unit with no person list still ends the address-book load, so the menu is asked for. */
    @Test
    public void aUnitWithoutTeachersStillLoadsTheMenu() throws Exception {
        try (Device device = Device.start("recipe")) {
            device.answer("tchs.schoolapp.example/ajax/getUnitList.do.json",
                    "{\"resultCode\":1,\"resultMsg\":\"success\",\"data\":[{\"orgId\":\"501\",\"orgName\":\"实验小学\",\"unitId\":\"301\",\"unitName\":\"语文组\"}]}");
            device.logIn();
            device.clickText("食谱餐谱");
            RecordedRequest request = device.backend.await("/ajax/recipeList.do", 3000);
            assertNotNull(device.backend.requests().toString(), request);
            assertEquals("501", request.param("orgId"));
        }
    }

    @Test
    public void theWeekArrowsAskForTheNextAndTheLastWeek() throws Exception {
        try (Device device = Device.start("recipe")) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            device.logIn();
            device.clickText("食谱餐谱");
            device.top(RecipesActivity.class);
            assertNotNull(device.backend.await("/ajax/recipeList.do", 3000));
            device.clickText("下周");
            // 7 * 86_400_000L is 604,800,000 ms, one week; the L keeps the product a long. Index 0
            // is the request made on opening, so 下周 makes index 1.
            assertEquals(day.format(new Date(System.currentTimeMillis() + 7 * 86_400_000L)),
                    device.backend.requests("/ajax/recipeList.do").get(1).param("startdate"));
            device.clickText("上周");
            // 上周 steps back from next week to this week, so the third request, index 2, asks again
            // from today.
            assertEquals(day.format(new Date()), device.backend.requests("/ajax/recipeList.do").get(2).param("startdate"));
        }
    }
}
