package PriroVan.PAL.Util;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BAScriptUtility {

	public static Object evalExpression(String expression){
		try{
			expression = parseExpression(expression);
			Object ret = ScriptUtility.evalExpression(expression);
			return BAPropertyUtils.net2java(ret);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	private static String parseExpression(String expression){
		// Whole words are replaced regardless of case, but not inside other words or strings, for
		// example "order" stays "order". "and" is replaced before "or".
		expression = replaceWord(expression, "and", "&&");
		expression = replaceWord(expression, "or", "||");
		return expression;
	}

	private static String replaceWord(String expression, String word, String op){
		Pattern pat = Pattern.compile("(\"(?:[^\"\\\\]|\\\\.)*\"|'(?:[^'\\\\]|\\\\.)*')|\\b" + word + "\\b",Pattern.CASE_INSENSITIVE);
		Matcher mat = pat.matcher(expression);
		StringBuffer sb = new StringBuffer();
		while(mat.find()){
			mat.appendReplacement(sb, Matcher.quoteReplacement(mat.group(1) != null ? mat.group(1) : op));
		}
		mat.appendTail(sb);
		return sb.toString();
	}
}
