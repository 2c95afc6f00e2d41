/*
 * Models a reply that carries a reference date and an array of aerodrome sets on top of the fields
 * inherited from Reply. Equality, validation, copying and delta computation each run the inherited
 * step first. Each then hands the two attributes added here to the attribute engines held by the
 * Engine singleton. Engine.initialise builds those engines, pairing the date with the Date class
 * engine and the array with an array engine over SetOfAerodromes. Validation and delta cache their
 * results in the context passed in, so an object reached twice through shared or cyclic references
 * is worked out once.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AdrAzList extends Reply
{
	private static final long serialVersionUID = 1L;
	/**
	 * Key returned by typeId, used to look up the delta policy in deltaAttributes, and recorded in
	 * the validation errors and class deltas built here.
	 */
	public static final String TYPE_ID = "_atfcm_AdrAzList";

	/**
	 * Starts null and is handed as is to its attribute engine for equality, validation, copy and
	 * delta.
	 */
	private selveria.cfmu.cua.domain.Date _referenceDate;
	/**
	 * The setter stores the given array reference, so a caller who later changes that array also
	 * changes this object.
	 */
	private SetOfAerodromes[] _setOfAerodromes;

	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The instance itself serves as its delta id, not a key derived from its fields.
	 */
	public Object deltaId()
	{
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass)
	{
		// Answers TYPE_ID when asked on behalf of this class or of its direct superclass, so a
		// caller working at the Reply level still sees this concrete type; any other invoker class
		// is resolved by Reply.
		if (invokerClass == AdrAzList.class || invokerClass == AdrAzList.class.getSuperclass())
		{
			return TYPE_ID;
		}

		return super.typeId(invokerClass);
	}

	public void setReferenceDate(
			selveria.cfmu.cua.domain.Date _referenceDate)
	{
		this._referenceDate = _referenceDate;
	}

	public selveria.cfmu.cua.domain.Date getReferenceDate() { return (this._referenceDate); }

	public void setSetOfAerodromes(
			selveria.cfmu.cua.domain.atfcm.SetOfAerodromes[] _setOfAerodromes)
	{
		this._setOfAerodromes = _setOfAerodromes;
	}

	public selveria.cfmu.cua.domain.atfcm.SetOfAerodromes[] getSetOfAerodromes() { return (this._setOfAerodromes); }

	/**
	 * Only the inherited hash is used; the reference date and aerodrome sets added here never
	 * affect it.
	 */
	public int hashCode()
	{
		int code = super.hashCode();

		return code;
	}

	/**
	 * Starts a deep copy with a new IEM copy context, so no state from an earlier copy is carried
	 * over.
	 */
	public AdrAzList copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Same reference gives true at once; otherwise the inherited fields must match first, then
		// o must be an AdrAzList whose date and aerodrome array both deep-equal these, and any
		// failed step leaves false.
		boolean equals = (this == o);

		if(!equals && super.deepEquals(o, context))
		{
			if(o instanceof AdrAzList)
			{
				AdrAzList that = (AdrAzList) o;

				equals = (Engine.instance._referenceDate.deepEquals(this._referenceDate, that._referenceDate, context) && Engine.instance._setOfAerodromes.deepEquals(this._setOfAerodromes, that._setOfAerodromes, context));
			}
		}

		return (equals);
	}

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A visited object returns the error stored for it, which stops endless recursion through
        // cyclic references and avoids validating a shared object twice.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a re-entrant call that reaches this object
            // again during validateClass takes the branch above instead of recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is stored even when null, so later visits get the same answer.
            context.setVisitedDetails(this, error);
        }

        return (error);
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The inherited class error is merged with the errors of this class's two attributes; the
        // two null arguments add no element errors and no error map.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts null and is threaded through AttributeEngine.add, so the list returned is
        // whatever that helper builds from the two attribute results.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._referenceDate.validate(this._referenceDate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._setOfAerodromes.validate(this._setOfAerodromes, context, version));

        return errors;
    }

	public AdrAzList deepCopy(CopyContext context)
	{
		AdrAzList copy = new AdrAzList();

		// Filling is kept in a protected method so Reply copies the inherited fields before the
		// two fields of this class.
		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(AdrAzList copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);

		// Both attributes go through their engines with the one context passed in, after the
		// inherited fields.
		copy._referenceDate = (selveria.cfmu.cua.domain.Date) Engine.instance._referenceDate.deepCopy(this._referenceDate, context);
		copy._setOfAerodromes = (SetOfAerodromes[]) Engine.instance._setOfAerodromes.deepCopy(this._setOfAerodromes, context);
	}

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The cache key is the pair of this object and o, so the same comparison reached again
        // during a recursive delta reuses its first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                // A null o yields a delta whose null flag goes from false on this side to true on
                // the other.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Different type ids give a delta holding only the two ids, this TYPE_ID on the
                // left and the other object's id on the right; attributes are not compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Type ids match, so the cast holds; a null list leaves delta null, which is what
                // this method returns when the attribute step reports nothing.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AdrAzList)o, context);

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
                // Only a non-null delta is stored as the pair's details; the pair itself was
                // already marked visited.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return (delta);
    }

    protected List<AttributeDelta> deltaAttributes(AdrAzList that, DeltaContext context)
    {
        // Inherited attribute deltas come first, then those of this class are added after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // A policy registered under TYPE_ID limits which attributes are compared and picks each
        // one's algorithm; with no policy both attributes use the default comparison.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceDate.delta(this._referenceDate, that._referenceDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._setOfAerodromes.delta(this._setOfAerodromes, that._setOfAerodromes, context));
        }
        else
        {
            // An attribute the policy does not contain is skipped and never appears in the result.
            if (classPolicy.containsAttribute(Attributes.referenceDate))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._referenceDate.delta(this._referenceDate, that._referenceDate, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.setOfAerodromes))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.setOfAerodromes);
                deltas = AttributeEngine.add(deltas, Engine.instance._setOfAerodromes.delta(this._setOfAerodromes, that._setOfAerodromes, algorithm, context));
            }
        }

        return (deltas);
    }

	/**
	 * Lists timeStamp and error ahead of the two attributes of this class; isSupportedBy returns
	 * true for every constant and any version.
	 */
	public static enum Attributes implements Versioned
	{
		timeStamp,

		error,

		/** @see AdrAzList#_referenceDate */
		referenceDate,

		/** @see AdrAzList#_setOfAerodromes */
		setOfAerodromes;

		public boolean isSupportedBy(final NMVersion version)
		{
			return true;
		}
	}

    /**
     * Every version supports this class as written, so validation raises no version error from
     * this check.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

	public static class Engine extends Reply.Engine
	{
		/**
		 * Single shared engine built at class load with isAbstract and isFinal both false; its
		 * attribute engines are assigned in initialise, not in the constructor.
		 */
		public static final Engine instance = new Engine(AdrAzList.class, false, false);

		public AttributeEngine<Attributes> _referenceDate;
		public AttributeEngine<Attributes> _setOfAerodromes;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super(type, isAbstract, isFinal); }

		@Override
		protected void initialise()
		{
			super.initialise();

			HashSet<ValidationContext> affectingContexts;
			TypeEngine defaultEngine;
			Map<ValidationContext,TypeEngine> contextualEngines;
			Map<ValidationContext,AttributePresence> contextualOptionality;

			// one set of affecting contexts is shared by all attributes
			affectingContexts = new HashSet<ValidationContext>();
			// The reference date is handled by a class type engine over the Date engine singleton.
			defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Date.Engine.instance);
			// Each attribute gets its own empty contextual engine and optionality maps, while the
			// affecting contexts set stays shared.
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_referenceDate = new AttributeEngine<Attributes>(Attributes.referenceDate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The aerodrome sets use an array engine whose element engine is a class type engine
			// over the SetOfAerodromes engine singleton.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
					new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.SetOfAerodromes.Engine.instance));
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_setOfAerodromes = new AttributeEngine<Attributes>(Attributes.setOfAerodromes, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

        /**
         * Returns an empty instance with both fields null.
         */
        @Override
		public AdrAzList create() { return new AdrAzList(); }
	}
}
