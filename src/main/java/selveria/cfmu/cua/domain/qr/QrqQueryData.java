package selveria.cfmu.cua.domain.qr;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.Date;
import selveria.cfmu.cua.domain.atfcm.Query;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * QrqQueryData - query carrying a queryDate and a uniqueId.
 */
public class QrqQueryData extends Query
{
    /**
     * Kept fixed at 1; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The type identifier of This class.
     */
    public static final String TYPE_ID = "_qr_QrqQueryData";

    /**
     * Returns the type identifier for this instance.
     *
     * @return the type identifier for this instance.
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns a key that identifies this instance for enabling delta calculation
     * for association sets; the instance itself is used.
     *
     * @return a key that identifies this instance for enabling delta calculation
     * for association sets.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Calls from this class or from its direct superclass get this class's TYPE_ID, so code
        // inherited from Query reports the concrete type. Any other invoker is resolved by the
        // superclass.
        if ((invokerClass == QrqQueryData.class) || (invokerClass == QrqQueryData.class.getSuperclass()))
        {
            return TYPE_ID;
        }

        return super.typeId(invokerClass);
    }

    /**
     * The known attribute identifiers.
     */
    public enum Attributes implements Versioned
    {
        /** See {@link QrqQueryData#getQueryDate()}. */
        queryDate,

        /** See {@link QrqQueryData#getUniqueId()}. */
        uniqueId;

        /**
         * Every NM version supports both attributes.
         */
        @Override
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    /**
     * The class itself is supported by every NM version.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    /**
     * The queryDate attribute value.
     */
    private Date _queryDate;

    /**
     * The uniqueId attribute value.
     */
    private String _uniqueId;

    /**
     * Sets the queryDate attribute value.
     */
    public void setQueryDate(final Date queryDate)
    {
        this._queryDate = queryDate;
    }

    /**
     * Returns the queryDate attribute value.
     */
    public Date getQueryDate()
    {
        return _queryDate;
    }

    /**
     * Sets the uniqueId attribute value.
     */
    public void setUniqueId(final String uniqueId)
    {
        this._uniqueId = uniqueId;
    }

    /**
     * Returns the uniqueId attribute value.
     */
    public String getUniqueId()
    {
        return _uniqueId;
    }

    @Override
    public int hashCode()
    {
        // Only the inherited hash is used. queryDate and uniqueId are not mixed in, so instances
        // that differ only in those attributes hash alike.
        int code = super.hashCode();
        return code;
    }

    /**
     * Returns a deep copy of This instance.
     *
     * @return a deep copy of this instance.
     * @see #deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    @Override
    public QrqQueryData copy()
    {
        // Copies with the IEM exchange model type; call deepCopy directly to copy with another
        // context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // An identical reference is equal at once. Otherwise the inherited attributes must match
        // and o must be a QrqQueryData before this class's attributes are compared.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && (o instanceof QrqQueryData))
        {
            final QrqQueryData that = (QrqQueryData) o;
            // Compared through the attribute engines with the same context, not via equals.
            // uniqueId is compared only if queryDate matches.
            equals = Engine.instance._queryDate.deepEquals(_queryDate, that._queryDate, context) &&
                     Engine.instance._uniqueId.deepEquals(_uniqueId, that._uniqueId, context);
        }

        return equals;
    }

    /**
     * Validates an instance of QrqQueryData.
     *
     * @param context
     *         the validation context.
     * @param version
     *         the NM version to validate against.
     * @return the validation result. <code>null</code> if valid, a {@link ClassTypeValidationError} if error's exist.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Each object is validated once per context. A repeat visit, including one reached through
        // a cycle in the object graph, returns the stored result.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a reference back to this object during
            // validateClass does not validate it again.
            context.setVisited(this);

            error = validateClass(context, version);

            // A null (valid) result is stored too, so a later visit also reports no error.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates the class of this object, not its super-classes.
     *
     * @param context
     *         the validation context.
     * @param version
     *         the NM version to validate against.
     * @return the validation result, <code>null</code> if valid, a {@link ClassTypeValidationError} if invalid.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        // Inherited attributes are validated first. This class's attribute errors are then merged
        // into the same error under this typeId.
        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds only attribute errors, with no element-level or extra validation errors.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    /**
     * Validates the attributes of this class without considering those of its
     * super-classes.
     *
     * @param context the validation context.
     * @param version the NM version to validate against.
     * @return the attribute validation error list.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // Starts null. Each AttributeEngine.add receives the list built so far, queryDate before
        // uniqueId.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._queryDate.validate(_queryDate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._uniqueId.validate(_uniqueId, context, version));

        return errors;
    }

    /**
     * Returns a deep copy of this instance.
     *
     * @param context the copy context.
     * @return a deep copy of this instance.
     */
    @Override
    public QrqQueryData deepCopy(final CopyContext context)
    {
        // The instance is created here and filled by deepCopyAttributes, which takes the target as
        // a parameter.
        final QrqQueryData copy = new QrqQueryData();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Populates the copy instance with a deep copy of this instance's attributes using the given context.
     *
     * @param copy the copy instance to populate.
     * @param context the copy context.
     * @see #deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    protected void deepCopyAttributes(final QrqQueryData copy, final CopyContext context)
    {
        // Inherited attributes are copied first, into the same target.
        super.deepCopyAttributes(copy, context);

        // The casts rely on the queryDate engine returning a Date and the uniqueId engine a
        // String.
        copy._queryDate = (Date) Engine.instance._queryDate.deepCopy(_queryDate, context);
        copy._uniqueId = (String) Engine.instance._uniqueId.deepCopy(_uniqueId, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair is keyed on both objects, so each (this, o) combination is computed once per
        // context, even in cyclic graphs.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            final List<AttributeDelta> attributeDeltaList;

            // Marked before computing, so a recursive comparison of the same pair reads the stored
            // details instead of looping.
            context.setVisited(identityPair);

            if (o == null)
            {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left describes this side, which is not null; right describes o, which is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Objects of different types are not compared attribute by attribute; only the two
                // type ids are reported.
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else if ((attributeDeltaList = deltaAttributes(((QrqQueryData) o), context)) != null)
            {
                // Reached only when the type ids match and deltaAttributes returns a list.
                // Otherwise delta stays null, meaning no difference.
                delta = new ClassTypeDelta();
                delta.setTypeId(typeId());

                final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);

                delta.setAttributeDeltas(attributeDeltas);
            }

            // Only non-null results are stored, so a pair with no difference is visited but has no
            // stored details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final QrqQueryData that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        final ClassDeltaPolicy classPolicy = context.getPolicy(QrqQueryData.TYPE_ID);
        // Without a policy, both attributes are compared with their default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._queryDate.delta(_queryDate, that._queryDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(_uniqueId, that._uniqueId, context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // assigns. Unlisted attributes never appear in the delta.
            if (classPolicy.containsAttribute(Attributes.queryDate))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryDate.delta(_queryDate, that._queryDate, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.uniqueId))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uniqueId);
                deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(_uniqueId, that._uniqueId, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Provides access to the class engine for this type.
     *
     */
    public static class Engine extends Query.Engine
    {
        /** The single instance of This engine instance. */
        public static final Engine instance = new Engine(QrqQueryData.class, false, false);

        /** The engine for the queryDate attribute. */
        public AttributeEngine<Attributes> _queryDate;

        /** The engine for the uniqueId attribute. */
        public AttributeEngine<Attributes> _uniqueId;

        /**
         * Creates and initialises the class engine for the given type.
         *
         * @param type the type represented by this engine.
         * @param isAbstract true if the type is abstract.
         * @param isFinal true if the type is final.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            // The shared instance is built with isAbstract and isFinal both false.
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();

            TypeEngine defaultEngine;
            Map<ValidationContext,TypeEngine> contextualEngines;
            Map<ValidationContext,AttributePresence> contextualOptionality;
            HashSet<ValidationContext> affectingContexts;

            // queryDate is handled as a Date class type through the Date engine.
            defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            affectingContexts = new HashSet<ValidationContext>();

            _queryDate = new AttributeEngine<Attributes>(QrqQueryData.Attributes.queryDate,
                    false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The affecting contexts set is shared by both attributes
            defaultEngine = new TypedefTypeEngine(QRUniqueId_DataTypeEngine.instance);
            // New maps, so uniqueId's contextual engines and optionality stay separate from
            // queryDate's.
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            // uniqueId goes through the typedef engine over QRUniqueId_DataTypeEngine, not as a
            // plain String.
            _uniqueId = new AttributeEngine<Attributes>(QrqQueryData.Attributes.uniqueId,
                    false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public QrqQueryData create()
        {
            // The new instance has both attributes null.
            return new QrqQueryData();
        }

    }
}
