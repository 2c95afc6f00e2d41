/*
 * Holds a record of three fields: a traffic volume set id string, a free text string and a
 * DateAndHms modification time. It implements equality, validation, deep copy and delta for that
 * record. Each of these operations goes through the nested Engine singleton, whose three attribute
 * engines each handle one field and are only assigned in Engine.initialise(). Validation and delta
 * are memoised per context, validation keyed on this instance and delta on the (this, other) pair.
 * Overloads without a context create a fresh IEM context, and those without a version use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * &lt;lang:simpleType name=&quot;FmpText&quot; type=&quot;stringType&quot; maxLength=&quot;10000&quot;&gt;
 * &lt;/lang:simpleType&gt;
 * &lt;lang:class name=&quot;FmpCoordinationText&quot;&gt;
 *   &lt;lang:property name=&quot;trafficVolumeSetId&quot; type=&quot;TrafficVolumeSetId&quot;/&gt;
 *   &lt;lang:property name=&quot;fmpText&quot; type=&quot;FmpText&quot;/&gt;
 *   &lt;lang:property name=&quot;modified&quot; type=&quot;DateAndHms&quot;/&gt;
 * &lt;/lang:class&gt;
 */
public class FmpCoordinationText implements ModelClass
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_atfcm_FmpCoordinationText";

	/**
	 * All three fields start null, and the setters store any value, null included, without checks.
	 */
	private java.lang.String _trafficVolumeSetId;
	private java.lang.String _fmpText;
	private selveria.cfmu.cua.domain.DateAndHms _modified;

	public FmpCoordinationText()
	{
	}

	/**
	 * Provides unique id for this instance type.
	 *
	 * @return The unique id
	 */
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * Provides the object to use for the delta algorithm of this class.
	 *
	 * @return Object delta algorithm
	 */
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Provides unique id for invoker class and this instance type.
	 *
	 * @param invokerClass class requesting this type id
	 * @return The unique id
	 */
	public String typeId(Class<?> invokerClass)
	{
		// The invoking class is ignored; every caller gets TYPE_ID.
		return typeId();
	}

//<editor-fold defaultstate="collapsed" desc="Attributes">
	/**
	 * @param _trafficVolumeSetId the _trafficVolumeSetId to set
	 */
	public void setTrafficVolumeSetId(java.lang.String _trafficVolumeSetId)
	{
		this._trafficVolumeSetId = _trafficVolumeSetId;
	}

	/**
	 * @return the _trafficVolumeSetId
	 */
	public java.lang.String getTrafficVolumeSetId()
	{
		return _trafficVolumeSetId;
	}

	/**
	 * @param _fmpText the _fmpText to set
	 */
	public void setFmpText(java.lang.String _fmpText)
	{
		this._fmpText = _fmpText;
	}

	/**
	 * @return the _fmpText
	 */
	public java.lang.String getFmpText()
	{
		return _fmpText;
	}

	/**
	 * @param _modified the _modified to set
	 */
	public void setModified(selveria.cfmu.cua.domain.DateAndHms _modified)
	{
		this._modified = _modified;
	}

	/**
	 * @return the _modified
	 */
	public selveria.cfmu.cua.domain.DateAndHms getModified()
	{
		return _modified;
	}

	//</editor-fold>

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, so the hash stays consistent with the field-by-field equals
		// whatever the values, while all instances share one hash bucket.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o)
	{
		// Any ComplexModelObject goes to deepEquals with a fresh IEM context; other objects, null
		// included, give false. deepEquals in turn gives false for a ComplexModelObject that is
		// not an FmpCoordinationText.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		else
		{
			return false;
		}
	}

	//<editor-fold defaultstate="collapsed" desc="Basic validation">
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role)
	{
		// The chain runs like this: validate(role) adds CURRENT_VERSION, and validate(role,
		// version) wraps the role in a default IEM ValidateContext. Both end in validate(context,
		// version).
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM,
			ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}
	//</editor-fold>

	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public FmpCoordinationText copy()
	{
		// Copies with a fresh IEM CopyContext, so each call starts a separate copy scope.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identity short-circuits to true. Otherwise the fields are compared in declaration order
		// by their attribute engines, and the first mismatch stops the comparison.
		boolean equals = this == o;
		if (!equals && (o instanceof FmpCoordinationText))
		{
			FmpCoordinationText that = (FmpCoordinationText) o;
			equals = Engine.instance._trafficVolumeSetId.deepEquals(this._trafficVolumeSetId, that._trafficVolumeSetId, context)
				&& Engine.instance._fmpText.deepEquals(this._fmpText, that._fmpText, context)
				&& Engine.instance._modified.deepEquals(this._modified, that._modified, context);
		}
		return equals;
	}

	/**
	 * Validates version specific constraints on instances of this class.
	 * Uses the current context to determine if the instance is already
	 * visited within the current validation scope. Otherwise it validates
	 * this class and stores the result. If visited the result is retrieved
	 * from the context visited details and the validation process stops here.
	 *
	 * @param context validation context
	 * @param version version specific validations
	 * @return complete set of validation errors
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// The object is marked visited before validateClass runs, so a path that leads back to
			// this object reads the stored details rather than validating again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Validates this instance using all of the applicable constraints.
	 *
	 * @param context validation context
	 * @param version version specific validations
	 * @return complete set of validation errors
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// isSupportedBy returns true for every version in this class, so this error is only set if
		// a subclass overrides it. The attribute errors below are collected either way.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or keyed errors exist here, so null is passed for both, and
		// ClassTypeEngine.add combines only the type id, the version error and the attribute
		// errors.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Validates all applicable attributes.
	 *
	 * @param context validation context
	 * @param version version specific validations
	 * @return attribute validation errors or null
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		// The list starts as null, and AttributeEngine.add merges each attribute result into the
		// list it returns. All three attributes are checked; none stops the others.
		errors = AttributeEngine.add(errors, Engine.instance._trafficVolumeSetId.validate(this._trafficVolumeSetId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fmpText.validate(this._fmpText, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._modified.validate(this._modified, context, version));
		return errors;
	}

	@Override
	public FmpCoordinationText deepCopy(CopyContext context)
	{
		// The copy starts empty, and deepCopyAttributes fills each field through its attribute
		// engine with the shared context.
		FmpCoordinationText copy = new FmpCoordinationText();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(FmpCoordinationText copy, CopyContext context)
	{
		// The casts restore the declared field types from the values the attribute engines return.
		copy._trafficVolumeSetId = (java.lang.String) Engine.instance._trafficVolumeSetId.deepCopy(this._trafficVolumeSetId, context);
		copy._fmpText = (java.lang.String) Engine.instance._fmpText.deepCopy(this._fmpText, context);
		copy._modified = (selveria.cfmu.cua.domain.DateAndHms) Engine.instance._modified.deepCopy(this._modified, context);
	}

	@Override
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
			// The pair is marked visited before any comparison, so a nested revisit of the same
			// (this, o) pair takes the stored-details branch instead of comparing again.
			context.setVisited(identityPair);

			// Unlike the enum delta, a null or a type-id mismatch here ends the comparison.
			// Attributes are compared only when both objects have this type id.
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
				// Example: if only fmpText differs, the list can hold just the fmpText delta,
				// giving a ClassTypeDelta with this type id and that one attribute delta. A null
				// list leaves the whole delta null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((FmpCoordinationText) o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored for the pair.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(FmpCoordinationText that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// A policy registered under TYPE_ID limits the comparison. Without one, all three
		// attributes are compared with their default algorithms; with one, only the attributes it
		// contains are compared, each with the algorithm the policy gives. For a policy holding
		// only modified, trafficVolumeSetId and fmpText are skipped even if they differ.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeSetId.delta(this._trafficVolumeSetId, that._trafficVolumeSetId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._fmpText.delta(this._fmpText, that._fmpText, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(this._modified, that._modified, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.trafficVolumeSetId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeSetId);
				deltas = AttributeEngine.add(deltas, Engine.instance._trafficVolumeSetId.delta(this._trafficVolumeSetId, that._trafficVolumeSetId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.fmpText))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fmpText);
				deltas = AttributeEngine.add(deltas, Engine.instance._fmpText.delta(this._fmpText, that._fmpText, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.modified))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
				deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(this._modified, that._modified, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * These constants are the attribute keys used in ClassDeltaPolicy lookups and by the attribute
	 * engines; each is supported by every version.
	 */
	public enum Attributes implements Versioned
	{
		trafficVolumeSetId,
		fmpText,
		modified;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * {@linkplain Engine} instance to handle all use-cases of this class-type.
	 */
	public static class Engine extends ClassEngine
	{
		/**
		 * This is the shared engine that every instance method reads its attribute engines from.
		 * The flags passed mark the class as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(FmpCoordinationText.class, false, false);

		/**
		 * These are null until initialise() assigns them, and deepEquals, validation, copy and
		 * delta all dereference them.
		 */
		public AttributeEngine<Attributes> _trafficVolumeSetId;
		public AttributeEngine<Attributes> _fmpText;
		public AttributeEngine<Attributes> _modified;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();

			// shared by all attribute engines of this class
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			{
				// Each attribute gets its own block: a default type engine plus contextual engine
				// and optionality maps that start empty, with the affectingContexts set shared by
				// all three. The two string fields wrap their typedef engine singletons in a
				// TypedefTypeEngine.
				TypeEngine defaultEngine = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_trafficVolumeSetId = new AttributeEngine<Attributes>(
					Attributes.trafficVolumeSetId,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

			{
				TypeEngine defaultEngine = new TypedefTypeEngine(FmpTextEngine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_fmpText = new AttributeEngine<Attributes>(
					Attributes.fmpText,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

			{
				// modified is class-typed, so its default engine delegates to the DateAndHms class
				// engine instead of a typedef.
				TypeEngine defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_modified = new AttributeEngine<Attributes>(
					Attributes.modified,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}
		}

		@Override
		public FmpCoordinationText create()
		{
			// Returns an empty instance with all fields null.
			return new FmpCoordinationText();
		}
	}
}
