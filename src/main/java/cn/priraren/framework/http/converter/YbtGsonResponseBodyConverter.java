package cn.priraren.framework.http.converter;

import android.text.TextUtils;

import cn.evrovik.framework.util.DecodeUtil;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 接口数据解密
 *
 * @param <T>
 */
final class YbtGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    YbtGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String result = value.string();
            // An empty body skips decoding and is passed to the adapter unchanged.
            if (!TextUtils.isEmpty(result)) {
                result = DecodeUtil.decodeData(result);
            }  //解密结果
            return adapter.fromJson(result);
        } finally {
            value.close();
        }
    }
}
