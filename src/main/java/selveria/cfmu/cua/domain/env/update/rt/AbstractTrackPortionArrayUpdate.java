/*
 * AbstractTrackPortionArrayUpdate wraps an array of AbstractTrackPortion objects as a standalone
 * ModelClass with its own entry points for equality, validation, delta and copy. The short forms
 * fill in defaults: equals builds a fresh EqualsContext, validate supplies CURRENT_VERSION and a
 * ValidateContext for the DEFAULT validation context, and delta(o) builds a fresh DeltaContext.
 * All work on the array goes through the value attribute engine on the shared Engine.instance. As
 * with the other model classes, validation and delta store results per visited object or object
 * pair, so shared or cyclic references are processed once.
 */
package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.rt.AbstractTrackPortion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AbstractTrackPortionArrayUpdate
	implements ModelClass
	{
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "_env_update_rt_AbstractTrackPortionArrayUpdate";

	/**
	 * Held by reference: setValue and getValue neither copy nor check the array.
	 */
	private AbstractTrackPortion[] _value;
	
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
		return typeId();
		}

	public void setValue(AbstractTrackPortion[] argValue)
		{
		_value = argValue;
		}

	public AbstractTrackPortion[] getValue()
		{
		return _value;
		}

	/**
	 * Returning 0 keeps hashCode consistent with the deep equals below whatever the array holds,
	 * at the cost of every instance sharing one hash bucket.
	 */
	public int hashCode()
		{
		int code = 0;
		return code;
		}

	/**
	 * Null and any object that is not a ComplexModelObject give false; each call uses a new
	 * EqualsContext, so nothing visited carries over between calls.
	 */
	public final boolean equals(Object obj)
		{
		return
			(obj instanceof ComplexModelObject)?
				deepEquals(
					(ComplexModelObject) obj,
					new EqualsContext(ExchangeModelType.IEM)):
				false;
		}

	/**
	 * Built from the components 24, 0, 0 and used as the version whenever a caller does not pass
	 * one.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
	new int []	 {
	24	,
	0	,
	0	,

	}
	);
	
	/**
	 * The chain runs validate(role), then validate(role, version), which wraps role in an IEM
	 * ValidateContext with ValidationContext.DEFAULT, then validate(context, version).
	 */
	public final ClassTypeValidationError validate(String role)
		{
		return validate(role, CURRENT_VERSION);
		}	
	public final ClassTypeValidationError validate(String role, NMVersion forVersion)
		{
		return validate(
			new ValidateContext(
				ExchangeModelType.IEM,
				ValidationContext.DEFAULT,
				role), forVersion);
		}	
	/**
	 * Unlike the other short forms this one is not final, so a subclass may change the default.
	 */
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * A fresh DeltaContext per call means no visited pairs are shared with earlier comparisons.
	 */
	public final ClassTypeDelta delta(ModelObject o)
		{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
		}
		
	public AbstractTrackPortionArrayUpdate copy()
		{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
		}

	/**
	 * There is no superclass part to compare: a different object is equal only if it is an
	 * instance of this class whose value array is deep-equal by the engine.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
		{
		boolean equals = this == o;
		if (!equals)
			{
			if (o instanceof AbstractTrackPortionArrayUpdate)
				{
				AbstractTrackPortionArrayUpdate that =
					(AbstractTrackPortionArrayUpdate) o;
					equals =
						Engine.instance._value.deepEquals(_value,that._value, context);
				}
			}
		return equals;
		}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion forVersion)
		{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
			{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
			}
		else
			{
			// The object is marked before validation, so a nested visit during its own validation
			// reads the stored details and does not recurse.
			context.setVisited(this);
			error = validateClass(context, forVersion);
			context.setVisitedDetails(this, error);
			}
		return error;
		}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion forVersion)
		{
		ClassTypeValidationError error = null;

		// isSupportedBy returns true in this class, so this branch only applies if a subclass
		// overrides it.
		if (!isSupportedBy(forVersion))
			{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(forVersion.format(3));			
			}	
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, forVersion);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;		

		// The version error, if any, and the attribute errors are merged under this type id, with
		// empty element and string slots.
		return ClassTypeEngine.add(typeId(), error,
		   attributeValidationErrorList,
		   emElementErrorsStr,
		   validationErrorsStr);
		}

	// returns null if there are no validation errors
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion forVersion)
		{
		// add error for value
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors,
			Engine.instance._value.validate(_value, context, forVersion));

		return errors;
		}

	public AbstractTrackPortionArrayUpdate deepCopy(CopyContext context)
		{
		AbstractTrackPortionArrayUpdate copy = new AbstractTrackPortionArrayUpdate();
		deepCopyAttributes(copy, context);
		return copy;
		}

	protected void deepCopyAttributes(AbstractTrackPortionArrayUpdate copy, CopyContext context)
		{
		// The cast is needed because the engine's copy of the array comes back untyped.
		copy._value =
			(AbstractTrackPortion[]) Engine.instance._value.deepCopy(_value, context);
		}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
		{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
			{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
			}
		else
			{
			context.setVisited(identityPair);
			// As in other model classes, a null other side yields only a null delta and different
			// type ids only a type id delta.
			if (o == null)
				{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE); // not null comparison
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);						
				}
			else if (!typeId().equals(o.typeId()))
				{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
				}
			else
				{
				// A null list means the arrays did not differ, so null is returned and nothing is
				// stored for the pair.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AbstractTrackPortionArrayUpdate) o, context);
				if (attributeDeltaList != null)
					{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

	protected List<AttributeDelta> deltaAttributes(AbstractTrackPortionArrayUpdate that, DeltaContext context)
		{
		// The list starts at null because there is no superclass attribute to compare first.
		List<AttributeDelta> deltas = null;
		// With no policy for TYPE_ID, value is compared by default; a policy that omits value
		// skips it; otherwise its algorithm for value is used.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID); 
		if (classPolicy == null)
			{
			deltas = AttributeEngine.add(deltas,
					 Engine.instance._value.delta(_value, that._value, context));
			}
		else
			{
			if (classPolicy.containsAttribute(Attributes.value))
				{ 
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas,
						 Engine.instance._value.delta(_value, that._value, algorithm, context));
				}
			}

		return deltas;
		}

	public enum Attributes implements Versioned
		{
		value;

		public boolean isSupportedBy(NMVersion forVersion) // All elements and attributes are currently supported
			{
			return true;
			}
		}

	public boolean isSupportedBy(NMVersion version)
		{
		return 	true;
		}

	public static class Engine
		extends ClassEngine
		{
		/**
		 * One shared engine serves every instance; both flags are false for isAbstract and
		 * isFinal.
		 */
		public static final Engine instance =
			new Engine(AbstractTrackPortionArrayUpdate.class, false,false);

		public AttributeEngine<Attributes> _value;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
			{
			// The raw Class cast adapts the wildcard type to the ClassEngine constructor.
			super((Class) type, isAbstract, isFinal);
			}

		/**
		 * Builds the value engine as an array engine whose elements use the AbstractTrackPortion
		 * class engine, with the contextual maps and the affecting set left empty.
		 */
		protected void initialise()
			{
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
				new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine;

			// value:

			defaultEngine =
				new ArrayTypeEngine(null,null,
					false,false,false,false,
					new ClassTypeEngine(AbstractTrackPortion.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_value =
				new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.value, true,
					defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			}

		public AbstractTrackPortionArrayUpdate create()
			{
			return new AbstractTrackPortionArrayUpdate();
			}
		}
	}
