/*
 * A query model type that adds one optional boolean, impactedOnly, to EnvReferenceLocationQuery.
 * The flag is held as a primitive plus a separate null marker that starts set, so a new object has
 * the flag undefined until a setter runs. Equality, validation and delta first run the superclass
 * logic and then handle impactedOnly through the attribute engine kept on the shared Engine
 * instance; that engine is built in Engine.initialise, which must have run before any of these
 * calls. validate and delta record each object, or each compared pair, in their context so
 * repeated visits reuse the stored result.
 */
package selveria.cfmu.cua.domain.map;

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

public class ADQuery extends EnvReferenceLocationQuery {

    private static final long serialVersionUID = 1L;

    // Type identifier for the ADQuery type.
    public static final String TYPE_ID = "_map_ADQuery";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself is the delta identity, so matching goes by instance rather than by values.
     */
    public Object deltaId() { return this; }


    /**
     * Gives this type's identifier when the caller is ADQuery or its direct superclass,
     * EnvReferenceLocationQuery; any other class is passed up to the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == ADQuery.class) || (invokerClass == ADQuery.class.getSuperclass())) {
            return TYPE_ID;
        } else
            return super.typeId(invokerClass);
    }

    /**
     * Setting a value also clears the null marker, which makes the flag defined.
     */
    public void setImpactedOnly(boolean _impactedOnly) {
        this._impactedOnly = _impactedOnly;
        this._impactedOnlyNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException naming impactedOnly while the marker is set, for
     * example on a newly created object that was never given a value.
     */
    public boolean getImpactedOnly()
    {
        if (_impactedOnlyNull) throw new UndefinedPrimitiveFieldException("impactedOnly");
        return this._impactedOnly;
    }

    /**
     * Only the marker changes; the stored boolean is kept, but the getter throws and delta treats
     * the field as null from now on.
     */
    public void setImpactedOnlyNull() {
        this._impactedOnlyNull = true;
    }

    public boolean isImpactedOnlyNull() { return this._impactedOnlyNull; }

    /**
     * impactedOnly is not mixed in, so two objects that differ only in this flag can share a hash
     * code.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public ADQuery copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Only meaningful while _impactedOnlyNull is false.
     */
    private boolean _impactedOnly;
    /**
     * Starts as true, so the flag is undefined by default.
     */
    private boolean _impactedOnlyNull = true;

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) && (o instanceof ADQuery))
        {
            ADQuery that = (ADQuery) o;
            // The attribute engine compares value and marker together, so an undefined flag is
            // told apart from a defined false.
            equals = Engine.instance._impactedOnly.deepEquals( _impactedOnly, _impactedOnlyNull,  that._impactedOnly, that._impactedOnlyNull, context)
            ;
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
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
        // The superclass error and the impactedOnly result are merged under this type's
        // identifier; there are no element-level or keyed errors, so both are passed as null.
        ClassTypeValidationError error =  super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        
        // Value and marker both go to the attribute engine, which judges the flag for the given
        // context and version; its result, if any, is added to the error list.
        errors = AttributeEngine.add(errors, Engine.instance._impactedOnly.validate(this._impactedOnly,this._impactedOnlyNull,context,version));
        return errors;
    }
    
    public ADQuery deepCopy(CopyContext context) {
        ADQuery copy = new ADQuery();
        
        this.deepCopyAttributes(copy, context);

        return copy;
    }
    
    protected void deepCopyAttributes(ADQuery copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // Both the value and its marker are copied, so an undefined flag stays undefined in the
        // copy.
        copy._impactedOnly = this._impactedOnly;
        copy._impactedOnlyNull = this._impactedOnlyNull;

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);

        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else
        {
            context.setVisited(identityPair);

            // A null other side gives a delta whose null flag reads false on the left and true on
            // the right; differing type identifiers give a delta of just the two identifiers.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ADQuery) o, context);

                // A null list means nothing differs, so the method returns null for equal objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);

                }
            }

            // Only a found difference is stored as the pair's details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ADQuery that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        deltas = super.deltaAttributes(that, context);

        // Without a policy registered for this type, impactedOnly is always compared; with one, it
        // is compared only if the policy lists it, and then with the policy's algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID) ;

        if (classPolicy == null)
        {
            // An undefined flag is passed as null, so if this side is unset and the other holds
            // true, the engine compares null with TRUE.
            deltas = AttributeEngine.add(deltas, Engine.instance._impactedOnly.delta( this._impactedOnlyNull ? null : Boolean.valueOf( this._impactedOnly), that._impactedOnlyNull ? null : Boolean.valueOf( that._impactedOnly), context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.impactedOnly)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impactedOnly);
                deltas = AttributeEngine.add(deltas, Engine.instance._impactedOnly.delta( this._impactedOnlyNull ? null : Boolean.valueOf( this._impactedOnly), that._impactedOnlyNull ? null : Boolean.valueOf( that._impactedOnly), algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * Lists the three inherited attributes plus impactedOnly, the key used by the delta policy
     * lookup; every one is supported by any version.
     */
    public enum Attributes implements Versioned {
        labelled,
        legend,
        bidPattern,
        impactedOnly;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends EnvReferenceLocationQuery.Engine {
        /**
         * The shared engine whose _impactedOnly field the instance methods use for equality,
         * validation and delta.
         */
        public static final Engine instance = new Engine(ADQuery.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Stays null until initialise runs.
         */
        public AttributeEngine<Attributes> _impactedOnly;

        @Override
        protected void initialise() {
            super.initialise();

            HashSet<ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // impactedOnly gets a boolean type engine by default, with empty per-context engines,
            // optionality and affecting contexts, so it is handled the same way in every
            // validation context.
            affectingContexts = new HashSet<ValidationContext>();
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _impactedOnly = new AttributeEngine(Attributes.impactedOnly, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
        }

        @Override
        public ADQuery create() {
            return new ADQuery();
        }
    }
}
