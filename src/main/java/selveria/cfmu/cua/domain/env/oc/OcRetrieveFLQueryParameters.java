/*
 * Holds one O/C business id on top of the inherited query parameters and implements the
 * model-object protocol for it: copy, deep equality, validation and delta computation. Each of
 * these handles the inherited attributes through the superclass first, then handles _businessId
 * through the attribute engine held by the nested Engine singleton, which initialise builds around
 * a string type engine. Validation and delta follow the same visit pattern: the context marks the
 * object, or the pair of objects, before any work starts and stores the result afterwards, so a
 * repeat visit reuses the stored result. The Attributes constants are the keys a delta policy is
 * checked against to decide which attributes to compare.
 */
package selveria.cfmu.cua.domain.env.oc;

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
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Purpose: query parameters for a request to retrieve the flight levels impacted by an
 * O/C.
 *
 */
public class OcRetrieveFLQueryParameters extends QueryParameters
{

    // -------------------------------------------------------------------------
    // attributes
    // -------------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * The business id of the O/C.
     */
    private String _businessId;

    // -------------------------------------------------------------------------
    // construction
    // -------------------------------------------------------------------------

    /**
     * Default constructor.
     */
    public OcRetrieveFLQueryParameters()
    {
        // No attribute is set here, so the business id starts as null until setBusinessId is
        // called.
        super();
    }

    // -------------------------------------------------------------------------
    // selveria.cfmu.common.em.ModelObject overrides
    // -------------------------------------------------------------------------

    /**
     * Type id identifying this model class.
     */
    public static final String TYPE_ID = "_env_oc_OcRetrieveFLQueryParameters";

    /**
     * @see ModelObject#typeId()
     */
    @Override
    public String typeId()
    {
        // The delta method compares this value with the other object's type id, so two instances
        // of this class always reach the attribute comparison.
        return TYPE_ID;
    }

    /**
     * @see ModelObject#deltaId()
     */
    @Override
    public Object deltaId()
    {
        // The instance itself is returned, not a key built from _businessId.
        return this;
    }

    /**
     * @see ModelObject#typeId()
     */
    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Calls from this class and from its direct superclass, QueryParameters, both resolve to
        // this class's type id. Any other invoker class is answered by the superclass.
        if ((invokerClass == OcRetrieveFLQueryParameters.class) || (invokerClass == OcRetrieveFLQueryParameters.class.getSuperclass()))
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    // -------------------------------------------------------------------------
    // getters/setters
    // -------------------------------------------------------------------------

    /**
     * Sets the business id of the O/C.
     * @param businessId - the business id of the O/C.
     */
    public void setBusinessId(final String businessId)
    {
        // The value is stored as given, with no check here, and checks run only through validate.
        _businessId = businessId;
    }

    /**
     * Returns the business id of the O/C.
     * @return the business id of the O/C.
     */
    public String getBusinessId()
    {
        return _businessId;
    }

    // -------------------------------------------------------------------------
    // public methods
    // -------------------------------------------------------------------------

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Only the inherited hash is returned, and _businessId is not combined in, so two
        // instances that differ only in business id get the same code.
        final int code  = super.hashCode();
        return code;
    }

    // -------------------------------------------------------------------------
    // selveria.cfmu.common.em.ComplexModelObject overrides
    // -------------------------------------------------------------------------

    /**
     * @see ComplexModelObject#copy()
     */
    @Override
    public OcRetrieveFLQueryParameters copy()
    {
        // A new IEM copy context is created on each call, so separate copies share no
        // copy-tracking state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // The same reference is equal at once, and neither the superclass nor the engine is
        // consulted.
        boolean equals = (this == o);

        // The superclass comparison runs before the instanceof test. If either fails, equals stays
        // false and the business id is never compared.
        if ((!equals) && (super.deepEquals(o, context)) && (o instanceof OcRetrieveFLQueryParameters))
        {
            final OcRetrieveFLQueryParameters that = (OcRetrieveFLQueryParameters)o;

            // Comparison of the business id is delegated to its attribute engine, with the same
            // context passed on.
            equals = (Engine.instance._businessId.deepEquals(_businessId, that._businessId, context));
        }

        return equals;
    }

    /**
     * @see ComplexModelObject#validate(ValidateContext, NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // An object already seen in this context returns the error stored for it, so an object
        // that is referenced more than once is validated only once.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked before it is validated, so if a cycle leads back here during
            // validateClass, the visited branch is taken instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so later visits reuse it instead of
            // validating again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * @see ComplexModelObject#validateClass(ValidateContext, NMVersion)
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        /* First apply the parent */
        final ClassTypeValidationError error = super.validateClass(context, version);

        // Attribute errors for this class are gathered after the inherited class check.
        // ClassTypeEngine.add then combines both under this type id.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level error strings, so null is passed.
        final String[] emElementErrorsStr = null;

        // No grouped validation errors are added for this class either, so null is passed.
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList
                , emElementErrorsStr, validationErrorsStr);
    }

    /**
     * @see OcRetrieveFLQueryParameters#validate(ValidateContext, NMVersion)
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // The list starts as null and is always replaced by the value AttributeEngine.add returns,
        // never added to directly.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._businessId.validate(_businessId, context, version));

        return errors;
    }

    /**
     * @see selveria.cfmu.common.em.Copiable#deepCopy(CopyContext)
     */
    @Override
    public OcRetrieveFLQueryParameters deepCopy(final CopyContext context)
    {
        // A fresh instance is built, and its fields are filled by deepCopyAttributes with the
        // caller's context.
        final OcRetrieveFLQueryParameters copy = new OcRetrieveFLQueryParameters();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copy the attributes of this object.
     * @param copy the object to copy to.
     * @param context the copy context.
     */
    protected void deepCopyAttributes(final OcRetrieveFLQueryParameters copy, final CopyContext context)
    {
        // Inherited attributes are copied into the target first, using the same context as the
        // business id.
        super.deepCopyAttributes(copy, context);

        // The engine's deepCopy result is cast back to String before it is assigned.
        copy._businessId = (String) Engine.instance._businessId.deepCopy(_businessId, context);
    }

    /**
     * @see ComplexModelObject#delta(ModelObject, DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of this object and o is the visit key, not either object alone, so comparing
        // one object against two different objects is tracked separately.
        final IdentityPair <ModelObject> identityPair = new IdentityPair <ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any comparison, so a cycle that reaches the same pair
            // again returns through the visited branch.
            context.setVisited(identityPair);

            if (o == null)
            {
                // When the other side is null, the delta records only a null difference, with left
                // false and right true. No attributes are compared in that case.
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, only the type-id difference is recorded, with this id
                // on the left and the other id on the right. Attributes are not compared, and the
                // cast below is never reached.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // This branch is reached only when the type ids match. The cast relies on that
                // match.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((OcRetrieveFLQueryParameters)o, context);
                // When deltaAttributes returns null, delta stays null, so nothing is stored for
                // the pair and null is returned.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size, because ClassTypeDelta
                    // takes its attribute deltas as an array.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored. A pair with no delta stays marked as visited but
            // has no details recorded.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * @see ComplexModelObject#deltaAttributes(ComplexModelObject, DeltaContext)
     */
    protected List <AttributeDelta> deltaAttributes(final OcRetrieveFLQueryParameters that, final DeltaContext context)
    {
        List <AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Without a policy for this type id, the business id is compared with its default
        // algorithm. With a policy, it is compared only if the policy lists it, using the algorithm
        // the policy names. The superclass deltas above are gathered in either case.
        final ClassDeltaPolicy classPolicy = context.getPolicy(OcRetrieveFLQueryParameters.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(_businessId, that._businessId, context));
        }
        else
        {
            // If a policy exists but does not list businessId, differences in the business id are
            // ignored completely.
            if (classPolicy.containsAttribute(Attributes.businessId))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.businessId);
                deltas = AttributeEngine.add(deltas, Engine.instance._businessId.delta(_businessId, that._businessId, algorithm, context));
            }
        }

        return deltas;
    }

    // -------------------------------------------------------------------------
    // selveria.cfmu.common.em.Versioned enums
    // -------------------------------------------------------------------------

    /**
     * Attribute names.
     */
    public enum Attributes implements Versioned
    {
        /**
         * @see QueryParameters#_referencePeriod
         */
		referencePeriod,

        /**
         * @see OcRetrieveFLQueryParameters#_businessId
         */
		businessId;

        /**
         * @see Versioned#isSupportedBy(NMVersion)
         */
        public boolean isSupportedBy(final NMVersion version)
        {
            // Every attribute constant reports support for every NMVersion, so no version ever
            // filters attributes out.
            return true;
        }
    }

    // -------------------------------------------------------------------------
    // selveria.cfmu.common.em.Versioned overrides
    // -------------------------------------------------------------------------

    /**
     * @see Versioned#isSupportedBy(NMVersion)
     */
    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        // The class likewise reports support for every NMVersion.
        return true;
    }

    // -------------------------------------------------------------------------
    // inner classes
    // -------------------------------------------------------------------------

    /**
     * Purpose: an engine for the class.
     */
    public static class Engine extends QueryParameters.Engine
    {
        // -------------------------------------------------------------------------
        // singleton implementation
        // -------------------------------------------------------------------------

        /**
         * The singleton instance.
         */
        public static final Engine instance = new Engine(OcRetrieveFLQueryParameters.class, false, false);

        // -------------------------------------------------------------------------
        // attribute engines
        // -------------------------------------------------------------------------

        /**
         * @see OcRetrieveFLQueryParameters#_businessId
         */
        public AttributeEngine <Attributes> _businessId;

        // -------------------------------------------------------------------------
        // construction
        // -------------------------------------------------------------------------

        /**
         * Constructor.
         * @param type the type that this engine works with.
         * @param isAbstract true if the type is abstract, false if not.
         * @param isFinal true if the type is final, false if not.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            // The singleton passes false for both flags, so this type is neither abstract nor
            // final.
            super(type, isAbstract, isFinal);
        }

        /**
         * @see Engine#initialise
         */
        @Override
        protected void initialise()
        {
            // The inherited attribute engines are set up before the engine for this class's own
            // attribute.
            super.initialise();

            final HashSet <ValidationContext> affectingContexts = new HashSet <ValidationContext>();

            // The business id uses a string type engine for the IEM exchange model, with its other
            // options set to null or false.
            final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            final Map <ValidationContext, TypeEngine> contextualEngines = new HashMap <ValidationContext, TypeEngine>();
            final Map <ValidationContext, AttributePresence> contextPresence = new HashMap <ValidationContext, AttributePresence>();
            // The engine is keyed by Attributes.businessId, the same constant that deltaAttributes
            // looks up in a delta policy.
            _businessId = new AttributeEngine<Attributes>(Attributes.businessId, true, defaultEngine, contextualEngines, contextPresence, affectingContexts);
        }

        /**
         * @see Engine#create()
         */
        @Override
        public OcRetrieveFLQueryParameters create()
        {
            // A new instance is returned with no fields set.
            return new OcRetrieveFLQueryParameters();
        }
    }
}
