/*
 * Holds a vertical distance as an optional int value and a unit enum, with copy, equality,
 * validation and delta built on a shared Engine whose attribute engines are created in initialise.
 * The int has its own null flag because a primitive cannot be null; getValue throws while the flag
 * is set. Copy, equality, validation and delta all pass the flag along with the number. validate
 * and delta cache their results in the context per object or identity pair, so a second visit
 * reuses the first result. Without a class policy in the context every attribute is compared; with
 * one, the policy picks the attributes and the algorithm for each.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ValDistanceVerticalType implements selveria.cfmu.common.em.ModelClass
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "aixm51_ValDistanceVerticalType";

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	public String typeId(final Class<?> invokerClass)
	{
		return typeId();
	}

	private int _value;

	/**
	 * Starts true, so a new instance has no value until setValue is called.
	 */
	private boolean _valueNull = true;

	public void setValue(final int value)
	{
		_value = value;
		_valueNull = false;
	}

	public int getValue()
	{
		if(_valueNull)
		{
			// Reading an unset value fails instead of returning the default 0.
			throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("value");
		}
		return _value;
	}

	public void setValueNull()
	{
		// The old number stays in _value but is hidden by the flag; deepCopy copies both the
		// number and the flag.
		_valueNull = true;
	}

	public boolean isValueNull()
	{
		return _valueNull;
	}

	/**
	 * Null until setUom is called; validation, copy, equality and delta pass it to the uom
	 * attribute engine unchanged.
	 */
	private UomDistanceVerticalType _uom;
	
	public void setUom(final UomDistanceVerticalType uom)
	{
		_uom = uom;
	}
	
	public UomDistanceVerticalType getUom()
	{
		return _uom;
	}
	
	/** Attribute qualifiers. */
	public static enum Attributes implements selveria.cfmu.common.em.Versioned
	{
		value,

		uom
		;

		/**
		 * Both attributes report support for every version.
		 */
		public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version)
		{
			return true;
		}
	}

	/** Constructor method */
	public ValDistanceVerticalType()
	{
		super();
	}

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, so objects that are equal under deepEquals also have equal
		// hashes.
		final int code = 0;
		return code;
	}

	public final boolean equals(final Object that)
	{
		// A fresh equals context is created per call; any object that is not a ComplexModelObject
		// compares unequal.
		if(that instanceof ComplexModelObject)
		{
			return deepEquals(((ComplexModelObject)that), new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
		}
		return false;
	}

	private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24,0,0});

	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String location)
	{
		return validate(location, CURRENT_VERSION);
	}

	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String location, final selveria.cfmu.cua.NMVersion version)
	{
		// The location is wrapped in a new ValidateContext that uses the default validation
		// context.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, location), version);
	}

	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject o)
	{
		return delta(o, new DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	public ValDistanceVerticalType copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/** Returns true if the given version supports this model class */
	public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version)
	{
		return true;
	}

	public static final class Engine extends selveria.cfmu.common.em.engine.ClassEngine
	{
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			super((Class)type, isAbstract, isFinal);
		}

		/** The only instance of ValDistanceVerticalType.Engine */
		public static final selveria.cfmu.aixm51.iem.ValDistanceVerticalType.Engine instance = new selveria.cfmu.aixm51.iem.ValDistanceVerticalType.Engine(ValDistanceVerticalType.class, false, true);

		/**
		 * Assigned in initialise; the outer class's validate, deepCopy, deepEquals and delta all
		 * read it through Engine.instance.
		 */
		public AttributeEngine<Attributes> _value;

		public AttributeEngine<Attributes> _uom;

		@Override
		protected void initialise()
		{
			// Lets the base engine set itself up before the attribute engines are built.
			super.initialise();

			// This one set is shared by both attribute engines.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine = new IntTypeEngine( null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_value = new AttributeEngine<Attributes>(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Fresh maps are created for uom, so the two attributes share nothing except
            // affectingContexts.
            defaultEngine = new EnumTypeEngine<UomDistanceVerticalType>(UomDistanceVerticalType.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_uom = new AttributeEngine<Attributes>(Attributes.uom, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		@Override
		public ValDistanceVerticalType create()
		{
			return new ValDistanceVerticalType();
		}
	}

	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version)
	{
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
		// The cache is keyed by this object; a cached result may be null, meaning no error was
		// recorded.
		if(context.wasVisited(this))
		{
			error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// The object is marked before validation runs, so a nested call that reaches it again
			// takes the cached branch instead of validating again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(final selveria.cfmu.common.em.engine.ValidateContext context, final selveria.cfmu.cua.NMVersion version)
	{
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
		// isSupportedBy returns true, so error stays null here and only attribute errors reach
		// ClassTypeEngine.add.
		if(!isSupportedBy(version))
		{
			error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class passes no element errors and no named validation errors.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
		// The list starts as null and AttributeEngine.add accumulates into it; the int is passed
		// with its null flag.
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._value.validate(_value, _valueNull, context, version));
		errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._uom.validate(_uom, context, version));
		return errors;
	}

	public ValDistanceVerticalType deepCopy(final CopyContext context)
	{
		ValDistanceVerticalType copy = new ValDistanceVerticalType();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final ValDistanceVerticalType copy, final CopyContext context)
	{
		// The primitive and its flag are copied directly, so an unset value stays unset in the
		// copy; the unit goes through its engine with the shared context.
		copy._value = _value;
		copy._valueNull = _valueNull;
		copy._uom = (UomDistanceVerticalType)Engine.instance._uom.deepCopy(_uom, context);
	}

	public boolean deepEquals(final ComplexModelObject that, final EqualsContext context)
	{
		// An identity match returns true immediately; any object that is not a
		// ValDistanceVerticalType is unequal.
		boolean equals = (this == that);
		if(!equals)
		{
			if(that instanceof ValDistanceVerticalType)
			{
				final ValDistanceVerticalType thatClass = (ValDistanceVerticalType)that;
				// Both attributes must match; when the values differ, the unit comparison is
				// skipped.
				equals = Engine.instance._value.deepEquals(_value,_valueNull, thatClass._value,thatClass._valueNull, context) &&
				Engine.instance._uom.deepEquals(_uom, thatClass._uom, context);
			}
		}
		return equals;
	}

	public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject o, final selveria.cfmu.common.em.engine.DeltaContext context)
	{
		selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair))
		{
			delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			if(o == null)
			{
				delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
			{
				// When the type ids differ, only the type-id delta is reported and no attributes
				// are compared.
				if(!typeId().equals(o.typeId()))
				{
					delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else
				{
					// With equal type ids, o is cast and compared attribute by attribute; a null
					// list means nothing differs, so delta stays null.
					final List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((ValDistanceVerticalType)o, context);
					if(attributeDeltaList != null)
					{
						delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
						delta.setTypeId(typeId());
						final selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			// Only a non-null delta is stored, so a pair with no difference is marked visited but
			// gets no stored details.
			if(delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(final ValDistanceVerticalType that, final selveria.cfmu.common.em.engine.DeltaContext context)
	{
		List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
		final selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy)context.getPolicy(typeId());
		if(classPolicy == null)
		{
            // An unset value is boxed as null; for example, this unset and the other at 300 gives
            // delta(null, 300).
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_valueNull ? null : _value, that._valueNull ? null : that._value, context));
			deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._uom.delta(_uom, that._uom, context));
		}
		else
		{
			// With a policy, attributes it does not contain are skipped; for example, a policy
			// listing only uom ignores changes to value.
			if(classPolicy.containsAttribute(selveria.cfmu.aixm51.iem.ValDistanceVerticalType.Attributes.value))
			{
				final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.aixm51.iem.ValDistanceVerticalType.Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_valueNull ? null : _value, that._valueNull ? null : that._value, algorithm, context));
			}
			if(classPolicy.containsAttribute(selveria.cfmu.aixm51.iem.ValDistanceVerticalType.Attributes.uom))
			{
				final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.aixm51.iem.ValDistanceVerticalType.Attributes.uom);
				// Each attribute uses the algorithm the policy assigns to it, not the engine's
				// default comparison.
				deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._uom.delta(_uom, that._uom, algorithm, context));
			}
		}
		return deltas;
	}
}
