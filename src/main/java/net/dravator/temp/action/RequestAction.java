/*
 * Runs one server request as a BaseAction; setRequestpPara must be called before execute.
 * doInbackground turns the para map into form fields, posts them to the URL built from the map's
 * action entry, and stores the reply with setData. With isCache set, a non-empty reply is written
 * to a file named by the cache key, and an empty reply is replaced by that file's last copy. With
 * isIndepenAnalysis set, the parser's result is stored instead of the text.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.help.FilePathUtil;

import org.apache.http.message.BasicNameValuePair;

/** Posts the para's map to the server action it names; can keep the answer and parse it itself. */
public class RequestAction extends BaseAction {
	private RequestpPara para;
	private IndepenAnalysis indepenAnalysis;

	public interface IndepenAnalysis {
		Object parseData(String jsonResult);
	}

	public RequestAction(Context context) {
		super(context);
	}

	public void setRequestpPara(RequestpPara para) {
		this.para = para;
	}

	public void setIndepenAnalysis(IndepenAnalysis indepenAnalysis) {
		this.indepenAnalysis = indepenAnalysis;
	}

	@Override
	protected void doInbackground() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		for (Map.Entry<String, String> entry : para.getPara().entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		String result = HttpPostHeader.getInstance().doPost(params,
				HttpPostHeader.getActionUrl(para.getPara().get("action")));
		if (para.isCache) {
			// Slashes in the cache key become underscores so the key names one file directly in
			// the cache directory; news/list becomes news_list.
			File file = new File(FilePathUtil.getInstance().getCacheJsonDir(), para.getCacheKey().replace('/', '_'));
			try {
				if (!TextUtils.isEmpty(result)) {
					file.getParentFile().mkdirs();
					Files.write(file.toPath(), result.getBytes(StandardCharsets.UTF_8));
				} else if (file.exists()) {
					result = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setData(para.isIndepenAnalysis ? indepenAnalysis.parseData(result) : result);
	}
}
