/*
 * Shows the saved-article list: initDatas first writes ten sample rows into the
 * FIRSTPARENT_COLLECT table through DbUtils. It then reads every row of that table back through
 * FirstCollectArticle_Table, turns each row into a map, and binds the maps to an XListView with a
 * SimpleAdapter. The list views are looked up in initDatas, so setListener and setDatas, which use
 * them, need initDatas to have run first. Item clicks do nothing and long presses are consumed.
 */
package cn.evrovik.teacher.firstparent.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.db.DbHelper;
import cn.evrovik.teacher.firstparent.tables.FirstCollectArticle_Table;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏页面
 */
public class FirstCollectActicity extends BaseActivity
{
    private XListView collectListView;
    private TextView tv_title;
    
    private List<HashMap<String, Object>> articleList;
    private SimpleAdapter adapter;

    /**
     * Map keys read by the adapter; each key fills the view id at the same index in targetItem, so
     * the two arrays must keep the same length and order.
     */
    private String[] sourceItem =
    {
            "ARTICLEIMG", "ARTICLETITLE", "CREATEDATE"
    };
    private int[] targetItem =
    {
                    R.id.collect_article_img, R.id.collect_article_title, R.id.collect_time
    };
    private DbHelper dbHelper;
    
    @Override
    public void setContentView()
    {
        setContentView(R.layout.first_collect_list);
    }

    @Override
    public void bindController()
    {
        
    }
    
    @Override
    public void setListener()
    {
         collectListView.setOnItemClickListener(new ItemClickListener());
         collectListView.setOnItemLongClickListener(new ItemLongClickListener());
    }

    @Override
    public void initDatas()
    {
        initTempData();
        
        collectListView = (XListView)findViewById(R.id.collectList);
        tv_title = (TextView)findViewById(R.id.tv_title);
        
        articleList = queryCollectArticles();
        System.out.println("articleList:" + articleList);
        
        // SimpleAdapter puts the Integer under ARTICLEIMG into the ImageView as a drawable
        // resource and the two strings into TextViews.
        adapter = new SimpleAdapter(getApplicationContext(), articleList, R.layout.first_collect_list_item, sourceItem, targetItem);
        collectListView.setAdapter(adapter);
    }
    
    /**
     * 查询收藏文章
     */
    private List<HashMap<String, Object>> queryCollectArticles()
    {
        FirstCollectArticle_Table collectA = new FirstCollectArticle_Table(getApplicationContext());
        String sql = "select * from FIRSTPARENT_COLLECT";
        Cursor cursor = collectA.QueryBySQL(sql);
        
        return cursorToList(cursor);
    }
    
    /**
     * Reads the cursor from its current position to the end, one map per row, and closes it when
     * done; an empty table yields an empty list. The image keys are not read from the row, so
     * every entry gets the same bundled drawable.
     */
    private List<HashMap<String, Object>> cursorToList(Cursor cursor)
    {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
        
        while (cursor.moveToNext())
        {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("ARTICLEID", cursor.getInt(cursor.getColumnIndex(FirstCollectArticle_Table.getARTICLEID())));
            param.put("ARTICLETITLE", cursor.getString(cursor.getColumnIndex(FirstCollectArticle_Table.getARTICLETITLE())));
            param.put("CREATEDATE", cursor.getString(cursor.getColumnIndex(FirstCollectArticle_Table.getCREATEDATE())));

            param.put("ARTICLEIMG", R.drawable.pic_1);
            param.put("ARTICLEIMG_LOCAL", R.drawable.pic_1);
            
            list.add(param);
        }
        
        cursor.close();
        
        return list;
        
    }

    @Override
    public void setDatas()
    {
        tv_title.setText("我的收藏");
        collectListView.removeFootView();
    }
    
    private class ItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id)
        {
            
        }
    }
    
    private class ItemLongClickListener implements AdapterView.OnItemLongClickListener
    {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                int position, long id)
        {
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
        
    }
    
    /**
     * Runs on every initDatas call, before the query, inserting ten rows with ids 0 to 9, a fixed
     * title and a fixed date; the integer drawable ids are stored as column values.
     */
    private void initTempData()
    {
        for (int i = 0; i < 10; i++)
        {
            ContentValues contentValues = new ContentValues();
            
            contentValues.put("ARTICLEID", i);
            contentValues.put("ARTICLEIMG", R.drawable.pic_1);
            contentValues.put("ARTICLEIMG_LOCAL", R.drawable.pic_1);
            contentValues.put("ARTICLE_TITLE", "文章标题");
            contentValues.put("CREATEDATE", "2014年12月12日 10时12分12秒");
            DbUtils.insert("FIRSTPARENT_COLLECT", contentValues);
        }
        
    }
}
