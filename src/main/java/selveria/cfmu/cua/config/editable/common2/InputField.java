/*
 * Models one input component that adds a history element id string and a Text label to the
 * attributes inherited from AbstractComponent. Both are plain references, so null means unset and
 * no separate flag is kept. Equality, validation, copying and delta each run the superclass step
 * first and then handle the two attributes through the shared Engine.instance attribute engines.
 * Validation and delta record what they have visited in their context, so an object or pair
 * reached again takes the recorded branch instead of being processed a second time.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class InputField extends AbstractComponent
{
	private static final long serialVersionUID = 1;
	
	/**
	 * Tags validation errors and class deltas, and is the key used to look up this class's delta
	 * policy in deltaAttributes.
	 */
	public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_InputField";

	private String _historyElementId;
	private Text _label;
	
	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	public String typeId(Class<?> invokerClass)
	{
		// Answers TYPE_ID when asked on behalf of this class or its direct superclass, and leaves
		// every other invoker class to the superclass.
		return invokerClass == InputField.class || invokerClass == InputField.class.getSuperclass()
			? TYPE_ID
			: super.typeId(invokerClass);
	}

	public void setHistoryElementId(String historyElementId_)
	{
	    _historyElementId = historyElementId_;
	}

	public String getHistoryElementId()
	{
	    return _historyElementId;
	}

	public void setLabel(Text label_)
	{
	    // Stores the given reference as it is; a null argument marks the label as unset.
	    _label = label_;
	}

	public Text getLabel()
	{
	    return _label;
	}

	public int hashCode()
	{
		int hashCode = super.hashCode();

		return hashCode;
	}

	public InputField copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Same instance is equal at once; otherwise inherited attributes and the runtime type must
		// match first.
		boolean equals = this == o;
		if (!equals)
		{
			equals = super.deepEquals(o, context)
				&& (o instanceof InputField);

			if (equals)
			{
				InputField that = (InputField) o;

				// Short-circuits, so the labels are only compared once the history element ids
				// match.
				equals =
					Engine.instance._historyElementId.deepEquals(this._historyElementId, that._historyElementId, context) &&
					Engine.instance._label.deepEquals(this._label, that._label, context);

			}
		}

		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// Results are cached per object in the context; marking it visited before validateClass
		// means a re-entrant call for this object takes the cached branch instead of recursing.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Inherited errors come first, then this class's attribute errors, and both are merged
		// under this class's typeId.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		error = ClassTypeEngine.add(
			typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

		return error;
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts as null and is replaced by whatever AttributeEngine.add returns, so it
		// can still be null when neither attribute reports anything.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._historyElementId.validate(_historyElementId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._label.validate(_label, context, version));
		return errors;
	}

	public InputField deepCopy(CopyContext context)
	{
		InputField copy = new InputField();
		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(InputField copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);

		// Both values are routed through their attribute engines rather than assigned directly, so
		// how the id and the label are copied is decided by those engines.
		copy._historyElementId = (String) Engine.instance._historyElementId.deepCopy(_historyElementId, context);
		copy._label = (Text) Engine.instance._label.deepCopy(_label, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		// A null delta means no difference was found; a delta is only recorded in the context when
		// one was built.
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// Comparing against null reports a null change, with this side not null (false) and
			// the other side null (true).
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Equal type ids allow the cast, and a null list means no attribute differed, so
				// no delta is built.
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes((InputField)o, context);

				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas =
						new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(InputField that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
			context.getPolicy(InputField.TYPE_ID);

		// Without a policy for this class, both attributes are always compared.
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas,
				Engine.instance._historyElementId.delta(
					this._historyElementId,
					that._historyElementId,
					context));

			deltas = AttributeEngine.add(deltas,
				Engine.instance._label.delta(
					this._label,
					that._label,
					context));

		}
		else
		{
			// With a policy, each attribute is checked on its own, so a policy that lists only
			// label never compares historyElementId.
			if (classPolicy.containsAttribute(Attributes.historyElementId))
			{
				TypeDeltaAlgorithm algorithm = 
					classPolicy.getTypeDeltaAlgorithm(Attributes.historyElementId);

				deltas = AttributeEngine.add(deltas,
					Engine.instance._historyElementId.delta(
						this._historyElementId,
						that._historyElementId,
						algorithm, context));

			}
			if (classPolicy.containsAttribute(Attributes.label))
			{
				TypeDeltaAlgorithm algorithm = 
					classPolicy.getTypeDeltaAlgorithm(Attributes.label);

				deltas = AttributeEngine.add(deltas,
					Engine.instance._label.delta(
						this._label,
						that._label,
						algorithm, context));

			}
		}

		return deltas;
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static enum Attributes
		implements Versioned

	{
		/**
		 * Inherited attribute names come first, followed by this class's historyElementId and
		 * label.
		 */
		id,description,customisable,customisationPath,useCases,historyElementId,label		;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public static class Engine extends AbstractComponent.Engine
		
	{
		public static final Engine instance = new Engine(
			InputField.class, false, false);

		/**
		 * Both remain null until initialise has run.
		 */
		public AttributeEngine<Attributes> _historyElementId;
		public AttributeEngine<Attributes> _label;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();

			// Both attribute engines share this one set, while each gets its own fresh maps.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine defaultEngine;

			// The history element id gets a string type engine in the IEM exchange model.
			defaultEngine =
				new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_historyElementId = new AttributeEngine(
	    		Attributes.historyElementId, true, defaultEngine, contextualEngines, 
	    		contextualOptionality, affectingContexts);
			// The label is handled by a class type engine built on Text's own engine instance.
			defaultEngine =
				new ClassTypeEngine(Text.Engine.instance);
			// Fresh maps are created here so the label engine does not share map instances with
			// the id engine.
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_label = new AttributeEngine(
	    		Attributes.label, false, defaultEngine, contextualEngines, 
	    		contextualOptionality, affectingContexts);
		}

		public InputField create()
		{
			return new InputField();
		}
	}
}
