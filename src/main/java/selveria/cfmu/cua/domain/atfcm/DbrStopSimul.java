/*
 * Extends Reply with one DataSetListEntry attribute, stoppedSimul, and connects it to the model
 * framework's copy, equality, validation and delta operations. Each operation delegates to Reply
 * first. It then handles stoppedSimul through the attribute engine stored on the static
 * Engine.instance singleton, so these methods need that engine's initialise to have filled its
 * _stoppedSimul field. Validation and delta keep visited records in the supplied context, so an
 * object or object pair reached twice in one pass is worked out once. The nested Attributes enum
 * gives the keys that delta policies use.
 */
package selveria.cfmu.cua.domain.atfcm;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrStopSimul extends Reply
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and used as the lookup key for this class's delta policy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbrStopSimul";

    /**
     * Set only through the setter; all model operations reach it through
     * Engine.instance._stoppedSimul.
     */
    private DataSetListEntry _stoppedSimul;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identifier, rather than anything derived from its
     * fields.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Yields TYPE_ID when asked by this class or by Reply, its direct superclass, e.g.
        // typeId(Reply.class) gives "_atfcm_DbrStopSimul"; every other invoker class is handed to
        // Reply.
        return (invokerClass == DbrStopSimul.class || (invokerClass == DbrStopSimul.class.getSuperclass())) ? TYPE_ID
                : super.typeId(invokerClass);
    }


    public void setStoppedSimul(DataSetListEntry stoppedSimul)
    {
        this._stoppedSimul = stoppedSimul;
    }

    public DataSetListEntry getStoppedSimul()
    {
        return this._stoppedSimul;
    }


    /**
     * Only the superclass hash is used, so two instances that differ only in stoppedSimul get the
     * same hash.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public DbrStopSimul copy()
    {
        // Deep copy with a new copy context for the IEM exchange model type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True at once for the same reference. Otherwise the Reply comparison must succeed and o must
     * be a DbrStopSimul before the attribute engine compares stoppedSimul; a failure at either
     * step leaves false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof DbrStopSimul)
        {
            DbrStopSimul that = (DbrStopSimul)o;
            equals = Engine.instance._stoppedSimul.deepEquals(this._stoppedSimul, that._stoppedSimul, context);

        }

        return equals;
    }

    /**
     * Caches per context. Marking the object visited before validateClass means a cycle that
     * returns here during validation takes the cached branch, and repeat calls get the stored
     * error.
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

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Merges the superclass error and the attribute errors under this type id; the two
        // remaining error arguments are always passed as null.
        return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // Starts from null and lets AttributeEngine.add fold in the stoppedSimul validation result
        // for the given version.
        errors = AttributeEngine.add(errors, Engine.instance._stoppedSimul.validate(this._stoppedSimul, context, version));

        return errors;
    }

    /**
     * Creates a blank instance and leaves the field copying to deepCopyAttributes, which copies
     * the superclass part first.
     */
    public DbrStopSimul deepCopy(CopyContext context)
    {
        DbrStopSimul copy = new DbrStopSimul();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(DbrStopSimul copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The cast matches the attribute engine's default type engine, which wraps
        // DataSetListEntry.Engine.instance.
        copy._stoppedSimul = (DataSetListEntry)Engine.instance._stoppedSimul.deepCopy(this._stoppedSimul, context);
    }

    /**
     * Memoised per (this, o) pair, marked visited before comparing so cycles end. A null o yields
     * a null-state delta (left false, right true). Unequal type ids yield a type id delta. Equal
     * type ids yield the attribute deltas wrapped in a ClassTypeDelta, or null when
     * deltaAttributes returns null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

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
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the equal type ids checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrStopSimul)o, context);

                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                // Only a non-null delta is stored as the pair's visited details.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * The superclass deltas come first. With no policy under TYPE_ID, stoppedSimul is always
     * compared with the default algorithm. With a policy, it is compared only if the policy
     * contains Attributes.stoppedSimul, using the algorithm the policy gives, and skipped
     * otherwise.
     */
    protected List<AttributeDelta> deltaAttributes(DbrStopSimul that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._stoppedSimul.delta(this._stoppedSimul, that._stoppedSimul, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.stoppedSimul))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stoppedSimul);
                deltas = AttributeEngine.add(deltas, Engine.instance._stoppedSimul.delta(this._stoppedSimul, that._stoppedSimul, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Delta policy keys. timeStamp and error have no field here, and each constant reports support
     * for every version.
     */
    public static enum Attributes implements Versioned
    {
        timeStamp,
        error,
        stoppedSimul;

        public boolean isSupportedBy(NMVersion version)
        {
            return (true);
        }

    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Descriptor whose singleton instance provides the attribute engine that the outer class's
     * methods use.
     */
    static public class Engine extends Reply.Engine
    {
        /**
         * Neither abstract nor final; _stoppedSimul stays null until initialise is called.
         */
        public static final DbrStopSimul.Engine instance = new DbrStopSimul.Engine(DbrStopSimul.class, false, false);

        public AttributeEngine<Attributes> _stoppedSimul;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialises the superclass first. It then creates the stoppedSimul attribute engine with
         * DataSetListEntry as its default type, empty per-context engine and presence maps, and an
         * empty set of affecting contexts.
         */
        protected void initialise()
        {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new ClassTypeEngine(DataSetListEntry.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            this._stoppedSimul = new AttributeEngine<Attributes>(Attributes.stoppedSimul, false, defaultEngine,contextualEngines,contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new instance with stoppedSimul unset.
         */
        public DbrStopSimul create()
        {
            return new DbrStopSimul();
        }
    }

}
