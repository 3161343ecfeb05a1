/*
 * Callback that writes JSON content through a supplied Jackson generator.
 */
package cc.mirifen.utils.json;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

public interface JsonGenerateHandler
{
	void generate(JsonGenerator generator) throws IOException;
}
