/*
 * Models a condition whose single attribute is an EnvObjectHeader, extending Condition's equality,
 * validation, copying and delta logic with that attribute. Every operation runs the superclass
 * step first and then delegates the header to the attribute engine in Engine.instance, whose
 * default engine wraps EnvObjectHeader's own engine. validate and delta keep per-object and
 * per-pair results in their contexts, so a repeated or cyclic visit reuses the recorded outcome.
 * The _value attribute engine is only usable after Engine.initialise has assigned it.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Versioned class with ExchangeModel class id AOIdCondition.
 *
 * @see AOIdCondition.Engine
 */
public class AOIdCondition extends Condition
{
    private static final long serialVersionUID = 1L;

    /**
     * The id returned by typeId(); delta compares it with the partner's id and deltaAttributes
     * uses it to look up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_env_rs_trees_AOIdCondition";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Delta identity is the instance itself.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        String id;
        // This class and its direct superclass, Condition, both map to TYPE_ID; other invoker
        // classes are resolved by Condition's implementation.
        if ( (invokerClass == AOIdCondition.class) || (invokerClass == AOIdCondition.class.getSuperclass()) )
            id = TYPE_ID;
        else
            id = super.typeId(invokerClass);
        return id;
    }

    /**
     * Versioned enumeration of constants corresponding to this class're attributes
     */
    public enum Attributes
        implements Versioned
    {
        /**
         * Only constant; it keys the per-attribute delta algorithm and labels the attribute
         * engine.
         */
        value;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public AOIdCondition()
    {
    }
    /*
     * ... Getters, setters, helpers
     */

    public void setValue(EnvObjectHeader _value) {
        this._value = _value;
    }

    public EnvObjectHeader getValue() {
        return _value;
    }

    public int hashCode()
    {
        // The header does not take part in the hash; it is purely the inherited value.
        int code = super.hashCode();
        return code;
    }
    public AOIdCondition copy()
    {
        // A new IEM copy context is made on every call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Same reference means equal; otherwise the inherited fields must match and o must be an
        // AOIdCondition before the headers are compared through the engine.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof AOIdCondition) {
                AOIdCondition that = (AOIdCondition) o;
                equals =  Engine.instance._value.deepEquals(_value,that._value, context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The object is marked before validateClass runs, so any path leading back to it inside
        // the same validation reads the cache rather than recursing.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            // A null result is cached as well, meaning no errors.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Inherited and attribute errors are joined under this type id, with both extra error
        // arguments passed as null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The header's validation result is added to an initially null list.
        errors = AttributeEngine.add (errors, Engine.instance._value.validate (_value,context,version) );
        return errors;
    }

    public AOIdCondition deepCopy(CopyContext context)
    {
        AOIdCondition copy = new AOIdCondition();
        // Inherited attributes are copied before the header.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AOIdCondition copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The header copy is produced by the engine, which wraps EnvObjectHeader's engine, and
        // cast back to EnvObjectHeader.
        copy._value = (EnvObjectHeader ) Engine.instance._value.deepCopy(_value,context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Results are keyed by the (this, o) pair, not by this alone.
        IdentityPair<ModelObject> identityPair =  new IdentityPair<ModelObject>(this, o);

        // A seen pair returns its stored delta; pairs that yielded nothing have no stored entry.
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else
        {
            context.setVisited(identityPair);
            
            if (o == null)
            {
                // A null partner gives a null delta of left false and right true, and comparison
                // stops there.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Differing type ids are reported as a typeId delta, and attributes are not
                // examined.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // A null list leaves delta null, meaning the objects did not differ.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AOIdCondition) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null result is stored.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AOIdCondition that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // No policy compares the header by default. A policy containing value uses its algorithm.
        // A policy without value skips the header, so deltas hold only the inherited entries.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add (deltas, Engine.instance._value.delta (_value, that._value, context));
        }
        else if (classPolicy.containsAttribute(AOIdCondition.Attributes.value))
        {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AOIdCondition.Attributes.value);
            deltas = AttributeEngine.add (deltas, Engine.instance._value.delta (_value, that._value, algorithm, context));
        }
        return deltas;
    }

    /**
     * Null until setValue or deepCopyAttributes assigns it.
     */
    private EnvObjectHeader _value;

    public static class Engine extends Condition.Engine
    {
        /**
         * Shared engine for this class, built with the abstract and final flags set to false.
         */
        public static final Engine instance = new Engine(AOIdCondition.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Set by initialise.
         */
        public AttributeEngine<Attributes> _value;

        protected void initialise()
        {
            // Inherited attribute engines are prepared first.
            super.initialise();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Header handling is delegated to EnvObjectHeader's engine through a ClassTypeEngine.
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // Empty maps and an empty set mean no context-specific engine or optionality is
            // registered.
            _value = new AttributeEngine<Attributes>(Attributes.value,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
           }

        public AOIdCondition create()
        {
            // Fresh instance with a null header.
            return new AOIdCondition();
        }
    }


}
