/*
 * Renders Spring Expression Language templates to strings, where #{...} marks an expression and
 * the text around it is literal. One overload evaluates against a root object and the other
 * against named variables taken from a map. A new parser is built on every call.
 */
package cc.mirifen.utils.common;

import java.util.HashMap;
import java.util.Map;

import org.springframework.expression.EvaluationContext;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.common.TemplateParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

public class SpELUtils {

	public static String readExpr(String expr, Object data) {
		ExpressionParser parser = new SpelExpressionParser();
		Expression expression = parser.parseExpression(expr, new TemplateParserContext());
		// Names resolve against data as the root, so #{name} reads data's name property.
		return expression.getValue(data, String.class);
	}

	public static String readExpr(String expr, Map<String, Object> map) {
		ExpressionParser parser = new SpelExpressionParser();
		Expression expression = parser.parseExpression(expr, new TemplateParserContext());
		StandardEvaluationContext context = new StandardEvaluationContext();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			// Each entry becomes a variable referenced as #key; main's template renders as
			// "亲爱的123: 来公司6".
			context.setVariable(entry.getKey(), entry.getValue());
		}
		return expression.getValue((EvaluationContext) context, String.class);
	}

	public static void main(String[] args) {
		String s = "亲爱的#{#name}: 来公司#{#count}";
		Map map = new HashMap();
		map.put("name", 123);
		map.put("count", 6);
		System.out.println(readExpr(s, map));
	}
}
