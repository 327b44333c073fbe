/*
 * Reads the "newsId" extra and posts it to Comment/GetCommentList inside a BaseAction's background
 * step. The parsed CommentListResult is stored with setData. The task listener reads it back with
 * getData and fills a plain one-line-per-comment list.
 */
package com.ixsafen.dznews.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;

import org.apache.http.message.BasicNameValuePair;

/** Lists the server's comments on the news "newsId". */
public class CommentListActivity extends ListActivity {

    /**
     * The response shape: the base code and message plus the list of comments.
     */
    static class CommentListResult extends BaseResponse {
        List<Comment> Data;
    }

    static class Comment {
        String UserName;
        String Content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is still sent as "0".
        final long newsId = getIntent().getLongExtra("newsId", 0);
        final BaseAction action = new BaseAction(this) {
            @Override
            protected void doInbackground() {
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("newsId", "" + newsId));
                // The parsed result is handed to the action here and read back in onPostExecute
                // through getData.
                setData(GsonTools.getObject(HttpPostHeader.getInstance().doPost(params,
                        HttpPostHeader.getActionUrl("Comment/GetCommentList")), CommentListResult.class));
            }
        };
        // The listener is set before execute, so it is in place when the task finishes.
        action.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                CommentListResult result = (CommentListResult) action.getData();
                List<String> rows = new ArrayList<String>();
                // A null result or null Data yields an empty list instead of an exception, so the
                // screen still gets an adapter.
                if (result != null && result.Data != null) {
                    for (Comment comment : result.Data) {
                        // Example: UserName "A" and Content "ok" give the row "A: ok"; a null
                        // field shows as "null".
                        rows.add(comment.UserName + ": " + comment.Content);
                    }
                }
                setListAdapter(new ArrayAdapter<String>(CommentListActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        });
        action.execute(true);
    }
}
