/*
 * Models a suspension measure as an RfpdKey plus an array of SuspensionPeriod values, and routes
 * equality, copying, validation and delta computation through a singleton class engine. The
 * engine's initialise step builds one AttributeEngine per attribute. Each instance operation hands
 * attribute work to those engines in the fixed order key then periods. Validation and delta
 * results are cached per object or object pair in the supplied context, so shared or cyclic
 * references are handled once. Convenience overloads create an IEM context and use CURRENT_VERSION
 * before calling the full forms.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SuspensionMeasure
	implements ModelClass
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_flight_rpl_SuspensionMeasure";

	public String typeId()
	{
		return "_flight_rpl_SuspensionMeasure";
	}

	public Object deltaId()
	{
		return this;
	}

	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	/**
	 * Attribute identifiers used by the engine and by delta policies; each reports support for any
	 * version.
	 */
	public enum Attributes implements Versioned
	{
		key,
		periods,
		
		;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}

	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static class Engine
		extends ClassEngine
	{
		/**
		 * The two false flags go to ClassEngine's isAbstract and isFinal parameters.
		 */
		public static final Engine instance =
			new Engine(SuspensionMeasure.class, false, false);

		/**
		 * Per-attribute engines, null until initialise has run; every instance method below reads
		 * them through Engine.instance.
		 */
		public AttributeEngine<Attributes> _key;
		public AttributeEngine<Attributes> _periods;
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class)type, isAbstract, isFinal);
		}

		/**
		 * Runs the superclass set-up first. It then builds the key engine over RfpdKey's class
		 * engine, and the periods engine as an array engine whose elements use SuspensionPeriod's
		 * class engine. No context-specific engine or presence is registered for either attribute.
		 * Both share one affecting-contexts set, while fresh maps keep their contextual entries
		 * apart.
		 */
		protected void initialise() 
		{
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new ClassTypeEngine(RfpdKey.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_key = new AttributeEngine(Attributes.key, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SuspensionPeriod.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_periods = new AttributeEngine(Attributes.periods, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		public SuspensionMeasure create()
		{
			return new SuspensionMeasure();
		}
	}

	private RfpdKey _key;
	private SuspensionPeriod[] _periods;
	public void setKey(RfpdKey key)
	{
		_key = key;
	}
	public RfpdKey getKey()
	{
		return _key;
	}
	public void setPeriods(SuspensionPeriod[] periods)
	{
		_periods = periods;
	}
	public SuspensionPeriod[] getPeriods()
	{
		return _periods;
	}

	public int hashCode()
	{
		int code = 0;
		return code;
	}

	/**
	 * Only ComplexModelObject arguments are compared, through deepEquals with a fresh IEM context;
	 * anything else, null included, gives false.
	 */
	public final boolean equals(Object o)
	{
		boolean equals = false;
		if (o instanceof ComplexModelObject)
		{
			equals = deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return equals;
	}

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Wraps the role in an IEM ValidateContext using the DEFAULT validation context.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Deep copy through the attribute engines in a fresh IEM CopyContext.
	 */
	public SuspensionMeasure copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference is equal at once. Otherwise the argument must be a SuspensionMeasure
	 * (subclasses included), and the key is compared before the periods, stopping at the first
	 * difference.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		if (!equals && (o instanceof SuspensionMeasure))
		{
			SuspensionMeasure that = (SuspensionMeasure)o;
			equals = Engine.instance._key.deepEquals(_key, that._key, context) &&
				Engine.instance._periods.deepEquals(_periods, that._periods, context);
		}
		return equals;
	}

	/**
	 * The object is marked visited before validateClass runs, so a reference cycle back to it
	 * reads the cache instead of validating again. The result, null or not, is then stored for
	 * later visits.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * An unsupported version yields an error carrying version.format(3). Attribute errors are
	 * gathered next, and ClassTypeEngine.add combines both with this type id, passing no element
	 * or named validation errors.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts null, and each AttributeEngine.add call returns the list to carry
		// forward, key first then periods.
		List<AttributeValidationError> errors = null;
		errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._key.validate(_key, context, version));
		errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._periods.validate(_periods, context, version));
		return errors;
	}

	public SuspensionMeasure deepCopy(CopyContext context)
	{
		SuspensionMeasure copy = new SuspensionMeasure();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Fields are assigned directly on the target, each value coming from its attribute engine's
	 * deepCopy with the shared context.
	 */
	protected void deepCopyAttributes(SuspensionMeasure copy, CopyContext context)
	{
		copy._key = (RfpdKey) Engine.instance._key.deepCopy(_key, context);
		copy._periods = (SuspensionPeriod[]) Engine.instance._periods.deepCopy(_periods, context);
	}

	/**
	 * Pairs already visited return the stored delta. A null argument gives a null delta with left
	 * false and right true. A different type id gives only a type id delta, without comparing
	 * attributes. For a matching type, a null attribute list means no difference and the method
	 * returns null; otherwise the list becomes the delta's attribute array, tagged with this type
	 * id.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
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
				List<AttributeDelta> attributeDeltaList = deltaAttributes((SuspensionMeasure)o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored, so an unchanged pair leaves no cached details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Without a policy registered under this class's type id, both attributes are compared with
	 * their default algorithm. With a policy, only the attributes it lists are compared, each with
	 * the algorithm it names; for example, a policy listing only periods ignores any change in the
	 * key.
	 */
	protected List<AttributeDelta> deltaAttributes(SuspensionMeasure that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("_flight_rpl_SuspensionMeasure");
		if (classPolicy == null)
		{
			deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._key.delta(_key, that._key, context));
			deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._periods.delta(_periods, that._periods, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.key))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.key);
				deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._key.delta(_key, that._key, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.periods))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.periods);
				deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._periods.delta(_periods, that._periods, algorithm, context));
			}
		}
		return deltas;
	}

}
