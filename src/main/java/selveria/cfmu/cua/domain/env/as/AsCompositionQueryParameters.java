/*
 * Holds one reference time on top of the inherited query parameters, and implements deep equality,
 * validation, deep copy and structural delta for it. Each operation runs the superclass version
 * first. It then handles the reference time through the attribute engine that the nested Engine
 * singleton builds in initialise(). Validation and delta record visited objects in the context
 * they are given, so a repeated or cyclic visit returns the stored result instead of being worked
 * out again.
 */
package selveria.cfmu.cua.domain.env.as;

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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class AsCompositionQueryParameters extends QueryParameters {
    private static final long serialVersionUID = 1L;
    /**
     * Identifies this type. It is returned by typeId(), compared in the delta type check, and used
     * as the key for looking up a delta policy.
     */
    public static final String TYPE_ID = "_env_as_AsCompositionQueryParameters";
    // Fields
    private DateTime _referenceTime;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself is its delta identity, so identity is by reference rather than by
        // content.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
      // Returns TYPE_ID when the invoker is this class or its direct superclass; any other invoker
      // class is resolved by the superclass.
      return (invokerClass == AsCompositionQueryParameters.class || invokerClass == AsCompositionQueryParameters.class.getSuperclass())
            ? TYPE_ID : super.typeId(invokerClass);
    }

    // getters & setters
    public void setReferenceTime(DateTime _referenceTime) {
        this._referenceTime = _referenceTime;
    }

    public DateTime getReferenceTime() {
        return _referenceTime;
    }

    // standard overrides
    @Override
    public int hashCode() {
        int code = 0;
        // The hash comes from the superclass alone, so two instances that differ only in reference
        // time hash the same.
        code = super.hashCode();
        return code;
    }

  // COPY
    public AsCompositionQueryParameters copy() {
        // Copies under a fresh IEM copy context, so no state is shared with any other copy
        // operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // DEEP EQUALS
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise the superclass must agree and the other
        // object must be of this type before the reference time is compared; if either check
        // fails, the result stays false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof AsCompositionQueryParameters) {
                @SuppressWarnings("hiding")
                AsCompositionQueryParameters that = (AsCompositionQueryParameters)o;
                equals = Engine.instance._referenceTime.deepEquals(
                        this._referenceTime, that._referenceTime, context);
            }
        }

        return equals;
    }

    // DEEP VALIDATE
    @Override
    public ClassTypeValidationError validate(ValidateContext context, @SuppressWarnings("hiding") NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are stored per object in the context, so a second visit returns the stored error
        // without validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before it is validated, so a path that leads back to it
            // during validation does not recurse into it again.
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, @SuppressWarnings("hiding") NMVersion version) {
        // Merges the superclass error with this class's attribute errors under this type's id. No
        // element-level or keyed errors are produced here, so both are passed as null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error =   ClassTypeEngine.add( typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);

        return error;
    }
    private List<AttributeValidationError> validateAttributes(ValidateContext context, @SuppressWarnings("hiding") NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Only the reference time is checked at this level, through its attribute engine with the
        // same context and version.
        errors = AttributeEngine.add(errors,Engine.instance._referenceTime.validate(this._referenceTime,context,version));
        return errors;
    }

    // DEEP COPY
    public AsCompositionQueryParameters deepCopy(CopyContext context) {
        AsCompositionQueryParameters copy = new AsCompositionQueryParameters();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AsCompositionQueryParameters copy, CopyContext context) {
        // Superclass attributes are copied first; the reference time then goes through its engine
        // instead of being shared by reference.
        super.deepCopyAttributes(copy, context);
        copy._referenceTime = (DateTime)Engine.instance._referenceTime.deepCopy(this._referenceTime, context);
    }

    // DELTA
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
       ClassTypeDelta delta = null;
       IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
       // Keyed by the pair (this, o), so comparing the same two objects again returns the cached
       // delta.
       if (context.wasVisited(identityPair)) {
           delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
       }
       else {
           context.setVisited(identityPair);
           // Against null, the delta records only a null-flag change: left false for this non-null
           // side, right true for the missing other side.
           if (o == null) {
               delta = new ClassTypeDelta();
               BooleanTypeDelta nullDelta = new BooleanTypeDelta();
               nullDelta.setLeft(Boolean.FALSE);
               nullDelta.setRight(Boolean.TRUE);
               delta.setNullDelta(nullDelta);
           }
           else if (!this.typeId().equals(o.typeId())) {
               delta = new ClassTypeDelta();
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(this.typeId());
               typeIdDelta.setRight(o.typeId());
               delta.setTypeIdDelta(typeIdDelta);
           }
           else {
               AsCompositionQueryParameters that = (AsCompositionQueryParameters)o;
               List<AttributeDelta> attributeDeltaList = deltaAttributes(that,context);
               // When deltaAttributes yields null, no ClassTypeDelta is built and the method
               // returns null.
               if (attributeDeltaList != null) {
                   delta = new ClassTypeDelta();
                   delta.setTypeId(this.typeId());
                   AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                   attributeDeltaList.toArray(attributeDeltas);
                   delta.setAttributeDeltas(attributeDeltas);
               }
           }
           // Only non-null results are cached; a pair that produced no delta is marked visited but
           // stores no details.
           if (delta != null) context.setVisitedDetails(identityPair, delta);
       }
       return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AsCompositionQueryParameters that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that,context);
        // With no policy for this type, every attribute is compared with its default algorithm.
        // With a policy, only the attributes it lists are compared, each with the algorithm the
        // policy gives for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceTime.delta(this._referenceTime,that._referenceTime,context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.referenceTime)) {
                TypeDeltaAlgorithm algorithm =  classPolicy.getTypeDeltaAlgorithm(Attributes.referenceTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._referenceTime.delta(this._referenceTime,that._referenceTime,algorithm,context));
            }
        }
        return deltas;
    }

    // ENGINE
    public static class Engine extends QueryParameters.Engine {
        /**
         * The shared singleton that holds the per-attribute engines used by every instance method
         * above, built as a concrete, non-final type.
         */
        public static final Engine instance = new Engine(AsCompositionQueryParameters.class,false,false);

        public AttributeEngine<Attributes> _referenceTime;
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts =  new HashSet<ValidationContext>();
            // The reference time is handled as a class type through the DateTime engine. The
            // contextual engine and optionality maps stay empty, so no context overrides apply.
            TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            Map<ValidationContext, TypeEngine>  contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _referenceTime = new AttributeEngine<Attributes>(Attributes.referenceTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public AsCompositionQueryParameters create() {
            return new AsCompositionQueryParameters();
        }
    }

    // ATTRIBUTES enum
    public enum Attributes implements Versioned {
        /**
         * Every constant reports support for any version.
         */
        referencePeriod, referenceTime;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            boolean isSupported = true;
            return isSupported;
        }
    }
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Reports support for any version.
        boolean isSupported = true;
        return isSupported;
    }
}
