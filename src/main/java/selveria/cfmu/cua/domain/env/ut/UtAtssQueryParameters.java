/*
 * Holds three optional strings and a boolean that can be left undefined, on top of the inherited
 * UtQueryParameters attributes. Equality, copying, validation and delta computation each run the
 * superclass step first, then handle the four own attributes in a fixed order through
 * per-attribute engines held by the shared Engine.instance. The boolean's undefined state lives in
 * a separate flag that travels with the value through every one of these operations. Validation
 * and delta record results in their context, so an object or pair met again returns the stored
 * result instead of being processed twice.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

public class UtAtssQueryParameters extends UtQueryParameters
{
    private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId() and used as the key when deltaAttributes looks up a ClassDeltaPolicy in
	 * the DeltaContext.
	 */
	public static final String TYPE_ID = "_env_ut_UtAtssQueryParameters";


	private String _aoi;
	private String _aop;
	private String _aor;
	private boolean _participatesToCcams;
	/**
	 * Starts true, so a new instance reports participatesToCcams as undefined until the setter
	 * runs; while it is true, the value in _participatesToCcams is ignored by the getter and the
	 * delta code.
	 */
	private boolean _participatesToCcamsNull = true;


	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The instance itself serves as its delta identity.
	 */
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Calls made from this class or from its direct superclass both get this class's TYPE_ID, so
	 * superclass code running on an instance sees the subclass id; any other invoker class falls
	 * through to the superclass's own mapping.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return invokerClass == UtAtssQueryParameters.class
				|| invokerClass == UtAtssQueryParameters.class.getSuperclass()
			? TYPE_ID : super.typeId(invokerClass);
	}


	public void setAoi(String _aoi)
	{
		this._aoi = _aoi;
	}

	public String getAoi()
	{
		return _aoi;
	}

	public void setAop(String _aop)
	{
		this._aop = _aop;
	}

	public String getAop()
	{
		return _aop;
	}

	public void setAor(String _aor)
	{
		this._aor = _aor;
	}

	public String getAor()
	{
		return _aor;
	}

	/**
	 * Setting a value also marks it defined, so the getter stops throwing.
	 */
	public void setParticipatesToCcams(boolean _participatesToCcams)
	{
		this._participatesToCcams = _participatesToCcams;
		_participatesToCcamsNull = false;
	}

	/**
	 * Callers must check isParticipatesToCcamsNull() first, because an undefined value throws
	 * rather than returning a default.
	 */
	public boolean getParticipatesToCcams()
	{
		if (_participatesToCcamsNull)
		{
			throw new UndefinedPrimitiveFieldException("participatesToCcams");
		}
		return _participatesToCcams;
	}

	/**
	 * Only the flag changes; the stored value stays but is unreachable through the getter until
	 * the setter is called again.
	 */
	public void setParticipatesToCcamsNull()
	{
		_participatesToCcamsNull = true;
	}

	public boolean isParticipatesToCcamsNull()
	{
		return _participatesToCcamsNull;
	}

	/**
	 * Only the superclass hash is used, so instances that differ only in aoi, aop, aor or
	 * participatesToCcams share a hash code.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		return code;
	}

	/**
	 * Starts a deep copy with a fresh IEM copy context rather than joining an existing one.
	 */
	public UtAtssQueryParameters copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// A reference to the same object is equal without any further checks.
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context) && o instanceof UtAtssQueryParameters)
		{
			UtAtssQueryParameters that = (UtAtssQueryParameters) o;

			// The boolean comparison gets both the value and its undefined flag from each side, so
			// the engine can tell an undefined value apart from a stored false.
			equals = Engine.instance._aoi.deepEquals(_aoi, that._aoi, context)
				&& Engine.instance._aop.deepEquals(_aop, that._aop, context)
				&& Engine.instance._aor.deepEquals(_aor, that._aor, context)
				&& Engine.instance._participatesToCcams.deepEquals
					(_participatesToCcams, _participatesToCcamsNull,
					 that._participatesToCcams, that._participatesToCcamsNull, context);
		}
		return equals;
	}


	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A revisited object returns the result stored on its first visit.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before validating means a reference back to it during the
            // walk takes the visited branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Errors from the inherited attributes are merged with this class's attribute errors; the
        // two null arguments mean this class adds no element-level or keyed errors of its own.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list is threaded through each AttributeEngine.add call, so the attributes are
		// checked in declaration order.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._aoi.validate(_aoi, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aop.validate(_aop, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aor.validate(_aor, context, version));
		errors = AttributeEngine.add(errors,
				Engine.instance._participatesToCcams.validate(_participatesToCcams, _participatesToCcamsNull, context, version));

		return errors;
	}


	public UtAtssQueryParameters deepCopy(CopyContext context)
	{
		UtAtssQueryParameters copy = new UtAtssQueryParameters();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * The superclass fills the inherited attributes first. The boolean and its flag are copied
	 * directly, not through an engine, so an undefined value stays undefined in the copy.
	 */
	protected void deepCopyAttributes(UtAtssQueryParameters copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
		copy._aoi = (String) Engine.instance._aoi.deepCopy(_aoi, context);
		copy._aop = (String) Engine.instance._aop.deepCopy(_aop, context);
		copy._aor = (String) Engine.instance._aor.deepCopy(_aor, context);
		copy._participatesToCcams = _participatesToCcams;
		copy._participatesToCcamsNull = _participatesToCcamsNull;
	}


	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed on the (this, o) pair, so comparing the same object against different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // Comparing with null gives a delta whose null flag goes from FALSE on this side to
            // TRUE on the other, and no attribute deltas are computed.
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
                // The cast is safe here because the type ids matched. If no attribute differs, the
                // delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((UtAtssQueryParameters) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so a pair with no differences leaves no details in
            // the context.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(UtAtssQueryParameters that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for this type, all four attributes are compared with their default
        // algorithms. With a policy, only the attributes it names are compared, each with the
        // algorithm the policy gives.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._aoi.delta(_aoi, that._aoi, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aop.delta(_aop, that._aop, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aor.delta(_aor, that._aor, context));
            deltas = AttributeEngine.add(deltas,
            		Engine.instance._participatesToCcams.delta
	                    (_participatesToCcamsNull ? null : _participatesToCcams,
	                     that._participatesToCcamsNull ? null : that._participatesToCcams, context));
        }
        else
        {
        	if (classPolicy.containsAttribute(Attributes.aoi))
        	{
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoi);
	            deltas = AttributeEngine.add(deltas, Engine.instance._aoi.delta(_aoi, that._aoi, algorithm, context));
        	}

        	if (classPolicy.containsAttribute(Attributes.aop))
        	{
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aop);
	            deltas = AttributeEngine.add(deltas, Engine.instance._aop.delta(_aop, that._aop, algorithm, context));
        	}

        	if (classPolicy.containsAttribute(Attributes.aor))
        	{
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aor);
	            deltas = AttributeEngine.add(deltas, Engine.instance._aor.delta(_aor, that._aor, algorithm, context));
        	}

        	if (classPolicy.containsAttribute(Attributes.participatesToCcams))
        	{
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.participatesToCcams);
	            deltas = AttributeEngine.add(deltas,
	            		Engine.instance._participatesToCcams.delta
	                    	(_participatesToCcamsNull ? null : _participatesToCcams,
	                    	 that._participatesToCcamsNull ? null : that._participatesToCcams, algorithm, context));
        	}
        }

        return deltas;
    }


	/**
	 * Lists the inherited attribute names first, then this class's four. These constants are the
	 * keys the attribute engines and delta policies use, and isSupportedBy returns true for every
	 * version.
	 */
	public enum Attributes implements Versioned
	{
		referencePeriod,
		idPattern,
		typePattern,
		addresseInfoPattern,
		comprisedBy,
		coveredBy,
		interfacesWith,
		aoi,
		aop,
		aor,
		participatesToCcams,
		;


		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}


	/**
	 * The class is treated as present in every NMVersion.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}


    /**
     * Shared metadata for the class: one AttributeEngine per own attribute, which the instance
     * methods reach through Engine.instance. The fields stay null until initialise runs.
     */
    public static class Engine extends UtQueryParameters.Engine
    {
        /**
         * Registered as a concrete class that is not marked final.
         */
        public static final Engine instance = new Engine(UtAtssQueryParameters.class, false, false);


		public AttributeEngine<Attributes> _aoi;
		public AttributeEngine<Attributes> _aop;
		public AttributeEngine<Attributes> _aor;
		public AttributeEngine<Attributes> _participatesToCcams;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }


        protected void initialise()
        {
            // The superclass engines are set up first. All four attributes then share one
            // affectingContexts set, while each gets its own default engine and empty per-context
            // maps.
            super.initialise();

			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_aoi =
				new AttributeEngine<Attributes>
					(Attributes.aoi, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_aop =
				new AttributeEngine<Attributes>
					(Attributes.aop, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_aor =
				new AttributeEngine<Attributes>
					(Attributes.aor, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The boolean attribute uses a BooleanTypeEngine, while the three strings use
			// StringTypeEngine in IEM mode.
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_participatesToCcams =
				new AttributeEngine<Attributes>
					(Attributes.participatesToCcams, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }


		/**
		 * Returns an empty instance with all strings null and participatesToCcams undefined.
		 */
		public UtAtssQueryParameters create()
		{
			return new UtAtssQueryParameters();
		}
    }
}
