/*
 * Fetches the lawyer list. It posts an empty HttpBody to Url.contractList and parses the reply
 * string as a JSON array of LawyerEntity objects. The list goes to the caller's BaseHttpListener;
 * on failure the server message is toasted and forwarded to listener.error.
 */
package com.yc.contract.http.response;

import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.yc.contract.entity.LawyerEntity;
import com.yc.contract.http.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {

    public static void contractList(final BaseHttpListener listener) {
        OkhttpManager.getInstance().post(Url.contractList, new HttpBody().build(), new BaseCallbackString() {
            @Override
            public void success(String s) throws JSONException {
                // The whole reply must be a JSON array; otherwise this constructor throws
                // JSONException out of success and listener.success is never reached.
                JSONArray arr = new JSONArray(s);
                List<LawyerEntity> data = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    LawyerEntity entity = new LawyerEntity();
                    entity.name = DataUtils.getString(obj,"name");
                    // The JSON keys differ from the field names: "field" fills desc and "url"
                    // fills photo.
                    entity.desc = DataUtils.getString(obj,"field");
                    entity.wx = DataUtils.getString(obj,"wx");
                    entity.photo = DataUtils.getString(obj,"url");
                    data.add(entity);
                }
                listener.success(data);
            }

            @Override
            public void failure(String s, String s1) {
                Toaster.toast(s1);
                listener.error(s1);
            }
        });
    }

}
