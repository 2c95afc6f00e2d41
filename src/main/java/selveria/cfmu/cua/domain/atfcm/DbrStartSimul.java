/*
 * Extends Reply with one DataSetListEntry attribute, startedSimul, and connects it to the model
 * framework's copy, equality, validation and delta operations. Each operation runs the Reply
 * superclass logic first. It then handles startedSimul through the attribute engine held by the
 * static Engine.instance singleton. Every such method therefore depends on that engine's
 * initialise having set its _startedSimul field. Validation and delta record what they have
 * visited in the context passed in, so shared or cyclic object graphs are processed once per
 * context. The nested Attributes enum supplies the keys that delta policies use to select
 * attributes.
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

public class DbrStartSimul extends Reply
{
    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId(), and the key under which deltaAttributes looks up this
     * class's delta policy.
     */
    public static final String TYPE_ID = "_atfcm_DbrStartSimul";

    /**
     * Set only through the setter; copy, equality, validation and delta all handle it through
     * Engine.instance._startedSimul instead of comparing or cloning it directly.
     */
    private DataSetListEntry _startedSimul;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Uses the instance itself as its delta identifier, not a key derived from its fields.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when the caller is this class or its direct superclass Reply, e.g.
        // typeId(Reply.class) on an instance gives "_atfcm_DbrStartSimul"; any other invoker class
        // goes to Reply's own resolution.
        return (invokerClass == DbrStartSimul.class || (invokerClass == DbrStartSimul.class.getSuperclass())) ? TYPE_ID
                : super.typeId(invokerClass);
    }


    public void setStartedSimul(DataSetListEntry startedSimul)
    {
        this._startedSimul = startedSimul;
    }

    public DataSetListEntry getStartedSimul()
    {
        return this._startedSimul;
    }


    /**
     * Adds nothing to the superclass hash, so startedSimul does not contribute and instances that
     * differ only in that field hash alike.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public DbrStartSimul copy()
    {
        // Convenience deep copy with a fresh copy context for the IEM exchange model type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference short-circuits to true. Otherwise the superclass comparison must pass and
     * o must be a DbrStartSimul before the attribute engine compares startedSimul; if either check
     * fails the result stays false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof DbrStartSimul)
        {
            DbrStartSimul that = (DbrStartSimul)o;
            equals = Engine.instance._startedSimul.deepEquals(this._startedSimul, that._startedSimul, context);

        }

        return equals;
    }

    /**
     * Results are cached per context. The object is marked visited before validateClass runs, so a
     * path that leads back here during its own validation takes the cached branch instead of
     * recursing, and later calls return the stored error.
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

        // Merges the superclass error with this class's attribute errors under this type id; the
        // element-error and named-error arguments are always null here.
        return (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // Starts from a null list and lets AttributeEngine.add fold in the result of validating
        // startedSimul against the given version.
        errors = AttributeEngine.add(errors, Engine.instance._startedSimul.validate(this._startedSimul, context, version));

        return errors;
    }

    /**
     * The field copying lives in deepCopyAttributes, which chains to the superclass before copying
     * startedSimul.
     */
    public DbrStartSimul deepCopy(CopyContext context)
    {
        DbrStartSimul copy = new DbrStartSimul();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(DbrStartSimul copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The attribute engine's default type engine wraps DataSetListEntry.Engine.instance, which
        // matches this cast.
        copy._startedSimul = (DataSetListEntry)Engine.instance._startedSimul.deepCopy(this._startedSimul, context);
    }

    /**
     * Memoised per (this, o) pair, and the pair is marked visited before any comparison so cycles
     * end. A null o gives a null-state delta (left false, right true). Differing type ids give a
     * type id delta. Matching types give a delta that lists the attribute deltas, or null when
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
                // The cast relies on the type id check just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrStartSimul)o, context);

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
                // Only a non-null result is recorded as the pair's visited details.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Superclass attribute deltas come first. With no policy registered under TYPE_ID,
     * startedSimul is compared with the engine's default algorithm. With a policy, it is compared
     * only when the policy lists Attributes.startedSimul, using the algorithm the policy assigns;
     * otherwise it is left out.
     */
    protected List<AttributeDelta> deltaAttributes(DbrStartSimul that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._startedSimul.delta(this._startedSimul, that._startedSimul, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.startedSimul))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startedSimul);
                deltas = AttributeEngine.add(deltas, Engine.instance._startedSimul.delta(this._startedSimul, that._startedSimul, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Keys for delta policies. timeStamp and error have no field in this class, and every constant
     * reports support for all versions.
     */
    public static enum Attributes implements Versioned
    {
        timeStamp,
        error,
        startedSimul;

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
     * Framework descriptor for this type; the outer class's methods call into its singleton
     * instance.
     */
    static public class Engine extends Reply.Engine
    {
        /**
         * Built as neither abstract nor final; its _startedSimul field stays null until initialise
         * runs.
         */
        public static final DbrStartSimul.Engine instance = new DbrStartSimul.Engine(DbrStartSimul.class, false, false);

        public AttributeEngine<Attributes> _startedSimul;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the superclass set-up first. It then builds the startedSimul attribute engine with
         * DataSetListEntry as its default type, empty per-context engine and presence maps, and no
         * affecting contexts.
         */
        protected void initialise()
        {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new ClassTypeEngine(DataSetListEntry.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            this._startedSimul = new AttributeEngine<Attributes>(Attributes.startedSimul, false, defaultEngine,contextualEngines,contextualOptionality, affectingContexts);
        }

        /**
         * Returns a blank instance with startedSimul unset.
         */
        public DbrStartSimul create()
        {
            return new DbrStartSimul();
        }
    }

}
