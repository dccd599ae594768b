package de.tellero.carnet.oldapp.backend.utils;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON conversion with one object mapper for the listed types only. For any other type it declines
 * (returns null), so Retrofit asks the next converter factory; a service can so read some bodies
 * with a root-wrapping mapper and the rest with a plain one.
 */
public class JsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final ObjectMapper objectMapper;
    private final List<Type> types;

    public JsonConverterFactory(ObjectMapper objectMapper, Type[] types) {
        this.objectMapper = objectMapper;
        this.types = Arrays.asList(types);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!types.contains(type)) {
            return null;
        }
        final JavaType javaType = objectMapper.getTypeFactory().constructType(type);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws java.io.IOException {
                try {
                    return objectMapper.readValue(value.charStream(), javaType);
                } finally {
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!types.contains(type)) {
            return null;
        }
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws java.io.IOException {
                return RequestBody.create(MEDIA_TYPE, objectMapper.writeValueAsBytes(value));
            }
        };
    }
}
