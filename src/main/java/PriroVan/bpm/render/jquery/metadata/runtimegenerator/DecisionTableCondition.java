/*
 * Parses one condition expression into a property name and an evaluator, then scores a set of
 * render properties against it as 1 or 0. An expression starting with "empty", "localizable" or
 * "anyValueIsNotEmpty" selects that check and applies it to the property named inside the
 * parentheses. Any other expression is taken whole as a property name whose value is read as a
 * boolean. The evaluators are anonymous classes that read the evaluationProperty field, so the
 * constructor must parse the expression before evaluate is called, and any JSONException raised
 * during evaluation is rethrown as RuntimeGeneratorException.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;

import java.util.UUID;

public class DecisionTableCondition {

	private String name;
	private String evaluationProperty;
	private ConditionEvaluatorHandler evaluator;

	public DecisionTableCondition(String name, String conditionExpression) {
		this.name = name;
		parseConditionExpression(conditionExpression);
	}

	public String getName() {
		return name;
	}

	/**
	 * The prefixes are tested in this order and the first match wins. The property name is
	 * obtained by removing the keyword and every parenthesis, so "empty(label)" gives "label".
	 */
	private void parseConditionExpression(String conditionExpression) {
		if (conditionExpression.startsWith("empty")) {
			evaluator = evaluatorEmpty();
			// Extract the property between the parenthesis
			evaluationProperty = conditionExpression.replace("empty", "")
					.replace("(", "").replace(")", "");
		} else if (conditionExpression.startsWith("localizable")) {
			evaluator = evaluatorLocalizable();
			// Extract the property between the parenthesis
			evaluationProperty = conditionExpression.replace("localizable", "")
					.replace("(", "").replace(")", "");
		} else if (conditionExpression.startsWith("anyValueIsNotEmpty")) {
			evaluator = evaluatorAnyValueIsNotEmpty();
			// Extract the property between the parenthesis
			evaluationProperty = conditionExpression.replace(
					"anyValueIsNotEmpty", "").replace("(", "").replace(")", "");
		} else {
			evaluator = evaluatorBoolean();
			evaluationProperty = conditionExpression;
		}
	}

	private ConditionEvaluatorHandler evaluatorEmpty() {
		return new ConditionEvaluatorHandler() {
			@Override
			public boolean eval(JSONObject renderProperties)
					throws JSONException {
				// A missing key, a null value or an empty string all count as empty and return
				// true. Only a non-empty string returns false.
				if (renderProperties.containsKey(evaluationProperty)) {
					String property = renderProperties
							.getString(evaluationProperty);
					if (property != null && !property.isEmpty())
						return false;
				}
				return true;
			}
		};
	}

	private ConditionEvaluatorHandler evaluatorLocalizable() {
		return new ConditionEvaluatorHandler() {
			@Override
			public boolean eval(JSONObject renderProperties)
					throws JSONException {
				// True only when the value is a UUID string that resolves through CEntityManager
				// to an entity of type Parameter or System. A missing key, an empty value, an
				// unparsable string or an unknown entity all return false.
				if (renderProperties.containsKey(evaluationProperty)) {
					String guidEntity = renderProperties
							.getString(evaluationProperty);
					// A non-empty value that is not a valid UUID is not an entity identifier
					// and evaluates to false.
					if (guidEntity != null && !guidEntity.isEmpty()) {
						UUID guid;
						try {
							guid = UUID.fromString(guidEntity);
						} catch (IllegalArgumentException ex) {
							return false;
						}
						CEntity entity = CEntityManager.getEntity(guid);
						if ((entity != null)
								&& ((EntityType.Parameter.value__ == entity
										.get_Type().value__) || (EntityType.System.value__ == entity
										.get_Type().value__)))
							return true;
					}
				}
				return false;
			}
		};
	}

	private ConditionEvaluatorHandler evaluatorAnyValueIsNotEmpty() {
		return new ConditionEvaluatorHandler() {
			@Override
			public boolean eval(JSONObject renderProperties)
					throws JSONException {
				if (renderProperties.containsKey(evaluationProperty)) {
					// The property's string value is parsed as a JSON array. The first item that
					// is not null and is an object with at least one key, a non-empty string or
					// any other type returns true. A missing key, an empty array or an array of
					// only null, empty-object and empty-string items returns false.
					JSONArray arr = new JSONArray(renderProperties
							.getString(evaluationProperty));
					for (int i = 0; i < arr.size(); i++) {
						Object item = arr.get(i);
						if (item == null) // check if it is a real null value
							continue;
						if (item instanceof JSONObject) {
							if (((JSONObject) item).getNames() != null) // at
																		// least
																		// one
																		// key
																		// present
								return true;
						} else if (item instanceof String) {
							if (!((String) item).isEmpty()) // at least a
															// character in the
															// string
								return true;
						} else {
							return true; // If is not a string or a json object
											// then means it was something else
											// and is not null
						}
					}
				}
				return false;
			}
		};
	}

	private ConditionEvaluatorHandler evaluatorBoolean() {
		return new ConditionEvaluatorHandler() {
			@Override
			public boolean eval(JSONObject renderProperties)
					throws JSONException {
				if (renderProperties.containsKey(evaluationProperty)) {
					String property = renderProperties
							.getString(evaluationProperty);
					// getBoolean is consulted only for a non-empty value, so a missing or empty
					// property evaluates to false instead of being parsed.
					if (property != null && !property.isEmpty()) {
						return renderProperties
								.getBoolean(evaluationProperty);
					}
				}
				return false;
			}
		};
	}

	/**
	 * The 1 or 0 result is stored per condition name by DecisionTableDefinition and compared there
	 * with the integer values in each rule's expression.
	 */
	public int evaluate(JSONObject jsonRender) {
		try {
			return evaluator.eval(jsonRender) ? 1 : 0;
		} catch (JSONException ex) {
			throw new RuntimeGeneratorException(ex);
		}
	}

	public interface ConditionEvaluatorHandler {
		public boolean eval(JSONObject renderProperties) throws JSONException;
	}
}
