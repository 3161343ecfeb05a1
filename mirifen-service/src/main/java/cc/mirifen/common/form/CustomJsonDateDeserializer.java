/*
 * Jackson 1.x deserializer that turns the current JSON token's text into a Date by handing it to
 * DateUtils.getDateFromString, which decides the accepted formats and what happens on bad input.
 */
package cc.mirifen.common.form;

import java.io.IOException;
import java.util.Date;

import cc.mirifen.framework.common.utils.date.DateUtils;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * JSON 日期串（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd）转 Date
 */
public class CustomJsonDateDeserializer extends JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        return DateUtils.getDateFromString(parser.getText());
    }
}
