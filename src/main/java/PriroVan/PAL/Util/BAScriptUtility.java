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
		// Every occurrence is replaced regardless of case, including inside words or strings, for
		// example "order" becomes "||der". "and" is replaced before "or".
		Pattern pat = Pattern.compile("and",Pattern.CASE_INSENSITIVE);
		Matcher mat = pat.matcher(expression);
		expression = mat.replaceAll("&&");
		pat = Pattern.compile("or",Pattern.CASE_INSENSITIVE);
		mat = pat.matcher(expression);
		expression = mat.replaceAll("||");
		return expression;
	}
}
