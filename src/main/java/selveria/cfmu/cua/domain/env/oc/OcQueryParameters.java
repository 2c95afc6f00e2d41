package selveria.cfmu.cua.domain.env.oc;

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
 * Purpose: query parameters for OCs.
 *
 */
public class OcQueryParameters extends QueryParameters
{

    // -------------------------------------------------------------------------
    // attributes
    // -------------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * A pattern that the CFMU Id of the O/Cs to retrieve must match.
     */
    private String _cfmuIdPattern;

    /**
     * Or points relative to which to perform the query.
     */
    private String[] _pointIds;

    // -------------------------------------------------------------------------
    // construction
    // -------------------------------------------------------------------------

    /**
     * Default constructor.
     */
    public OcQueryParameters()
    {
        super();
    }

    // -------------------------------------------------------------------------
    // selveria.cfmu.common.em.ModelObject overrides
    // -------------------------------------------------------------------------

    /**
     * Type id identifying this model class.
     */
    public static final String TYPE_ID = "_env_oc_OcQueryParameters";

    /**
     * @see ModelObject#typeId()
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * @see ModelObject#deltaId()
     */
    @Override
    public Object deltaId()
    {
        // The object itself serves as its delta identity.
        return this;
    }

    /**
     * @see ModelObject#typeId()
     */
    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Calls made from this class or from its direct superclass, QueryParameters, resolve to
        // this class's id, so code inherited from the parent still reports OcQueryParameters. Any
        // other invoker falls through to the parent's own mapping.
        if ((invokerClass == OcQueryParameters.class) || (invokerClass == OcQueryParameters.class.getSuperclass()))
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
     * Sets a pattern that the CFMU Id of the O/Cs to retrieve must match.
     * @param cfmuIdPattern - a pattern that the CFMU Id of the O/Cs to retrieve must match.
     */
    public void setCfmuIdPattern(final String cfmuIdPattern)
    {
        _cfmuIdPattern = cfmuIdPattern;
    }

    /**
     * Returns a pattern that the CFMU Id of the O/Cs to retrieve must match.
     * @return a pattern that the CFMU Id of the O/Cs to retrieve must match.
     */
    public String getCfmuIdPattern()
    {
        return _cfmuIdPattern;
    }

    /**
     * Sets or point relative to which to perform the query.
     * @param pointIds - or point relative to which to perform the query.
     */
    public void setPointIds(final String[] pointIds)
    {
        _pointIds = pointIds;
    }

    /**
     * Returns or point relative to which to perform the query.
     * @return or point relative to which to perform the query.
     */
    public String[] getPointIds()
    {
        return _pointIds;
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
        // Neither the pattern nor the point ids feed into the hash, so changing them leaves the
        // hash code as the superclass computes it.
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
    public OcQueryParameters copy()
    {
        // A plain copy always starts from a fresh context for the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        boolean equals = (this == o);

        // The superclass attributes are compared first. The fields here are read only when o is an
        // OcQueryParameters, and the point ids are skipped once the patterns differ.
        if ((!equals) && (super.deepEquals(o, context)) && (o instanceof OcQueryParameters))
        {
            final OcQueryParameters that = (OcQueryParameters)o;

            equals = (Engine.instance._cfmuIdPattern.deepEquals(_cfmuIdPattern, that._cfmuIdPattern, context)) &&
                     (Engine.instance._pointIds.deepEquals(_pointIds, that._pointIds, context));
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

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before its class is validated. A reference cycle that
            // leads back here then reads the stored details instead of validating again. Those
            // details are filled in only after validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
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

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level or keyed error lists, so both are passed as null.
        final String[] emElementErrorsStr = null;

        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList
                , emElementErrorsStr, validationErrorsStr);
    }

    /**
     * @see OcQueryParameters#validate(ValidateContext, NMVersion)
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // Starts as null, meaning no errors. Each add returns the list to carry forward, which is
        // why the result is reassigned.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._cfmuIdPattern.validate(_cfmuIdPattern, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._pointIds.validate(_pointIds, context, version));

        return errors;
    }

    /**
     * @see selveria.cfmu.common.em.Copiable#deepCopy(CopyContext)
     */
    @Override
    public OcQueryParameters deepCopy(final CopyContext context)
    {
        // A fresh instance is filled by deepCopyAttributes, so the superclass part is copied as
        // well.
        final OcQueryParameters copy = new OcQueryParameters();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copy the attributes of this object.
     * @param copy the object to copy to.
     * @param context the copy context.
     */
    protected void deepCopyAttributes(final OcQueryParameters copy, final CopyContext context)
    {
        // Inherited attributes are copied first, then each field through its own attribute engine;
        // the point ids go through the array engine set up in initialise.
        super.deepCopyAttributes(copy, context);

        copy._cfmuIdPattern = (String) Engine.instance._cfmuIdPattern.deepCopy(_cfmuIdPattern, context);

        copy._pointIds = (String[]) Engine.instance._pointIds.deepCopy(_pointIds, context);
    }

    /**
     * @see ComplexModelObject#delta(ModelObject, DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        final IdentityPair <ModelObject> identityPair = new IdentityPair <ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any comparison, so a cycle between the two object graphs
            // stops at this point instead of recursing.
            context.setVisited(identityPair);

            // Left FALSE and right TRUE record that this side is present and the other is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal type ids are what make this cast valid. A subclass with its own id takes
                // the type-id branch above instead.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((OcQueryParameters)o, context);
                // A null list means no attribute differed, so the delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a real difference is stored. A pair with no differences stays marked visited
            // with no details, and a null result means the two sides match.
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
    protected List <AttributeDelta> deltaAttributes(final OcQueryParameters that, final DeltaContext context)
    {
        List <AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Without a policy for this type id, both attributes are compared with their default
        // algorithms. With a policy, only the attributes it lists are compared, each with the
        // algorithm it names. The superclass deltas above are gathered in either case.
        final ClassDeltaPolicy classPolicy = context.getPolicy(OcQueryParameters.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._cfmuIdPattern.delta(_cfmuIdPattern, that._cfmuIdPattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._pointIds.delta(_pointIds, that._pointIds, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.cfmuIdPattern))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cfmuIdPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._cfmuIdPattern.delta(_cfmuIdPattern, that._cfmuIdPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.pointIds))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointIds);
                deltas = AttributeEngine.add(deltas, Engine.instance._pointIds.delta(_pointIds, that._pointIds, algorithm, context));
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
         * @see OcQueryParameters#_cfmuIdPattern
         */
		cfmuIdPattern,

        /**
         * @see OcQueryParameters#_pointIds
         */
		pointIds;

        /**
         * @see Versioned#isSupportedBy(NMVersion)
         */
        public boolean isSupportedBy(final NMVersion version)
        {
            // Every attribute is supported by every NMVersion.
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
        // This type is supported by every NMVersion.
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
        public static final Engine instance = new Engine(OcQueryParameters.class, false, false);

        // -------------------------------------------------------------------------
        // attribute engines
        // -------------------------------------------------------------------------

        /**
         * @see OcQueryParameters#_cfmuIdPattern
         */
        public AttributeEngine <Attributes> _cfmuIdPattern;

        /**
         * @see OcQueryParameters#_pointIds
         */
        public AttributeEngine <Attributes> _pointIds;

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
            super(type, isAbstract, isFinal);
        }

        /**
         * @see Engine#initialise
         */
        @Override
        protected void initialise()
        {
            // The superclass attribute engines are set up before this class's own.
            super.initialise();

            // One set of affecting contexts is shared by both attribute engines below.
            final HashSet <ValidationContext> affectingContexts = new HashSet <ValidationContext>();

            final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // Both maps are left empty, so the default string engine applies in every validation
            // context.
            final Map <ValidationContext, TypeEngine> contextualEngines = new HashMap <ValidationContext, TypeEngine>();
            final Map <ValidationContext, AttributePresence> contextPresence = new HashMap <ValidationContext, AttributePresence>();
            _cfmuIdPattern = new AttributeEngine<Attributes>(Attributes.cfmuIdPattern, true, defaultEngine, contextualEngines, contextPresence, affectingContexts);

            // The point ids use an array engine whose elements go through a string engine
            // configured like the pattern's.
            final TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            final Map <ValidationContext, TypeEngine> contextualEngines1 = new HashMap <ValidationContext, TypeEngine>();
            final Map <ValidationContext, AttributePresence> contextPresence1 = new HashMap <ValidationContext, AttributePresence>();
            _pointIds = new AttributeEngine<Attributes>(Attributes.pointIds, true, defaultEngine1, contextualEngines1, contextPresence1, affectingContexts);
        }

        /**
         * @see Engine#create()
         */
        @Override
        public OcQueryParameters create()
        {
            // Returns a new instance with both fields unset.
            return new OcQueryParameters();
        }
    }
}
