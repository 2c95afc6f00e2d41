/*
 * Model class holding one string code attribute, with equality, copying, validation and delta
 * computation for it, each handed to the attribute engine kept in the shared Engine.instance
 * singleton. The short overloads of validate, delta and copy build a default IEM context, and
 * CURRENT_VERSION where no version is given, then forward to the context-taking methods.
 * Validation and delta both mark progress in their context, so an object or object pair reached
 * again in the same walk gets the stored result back instead of being recomputed. Deltas honour an
 * optional class delta policy looked up by the type id, which can drop the code attribute or pick
 * its comparison algorithm.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashSet;
import java.util.List;

public class UnitICAOCode
 implements  ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Same literal as typeId() and as the policy key in deltaAttributes; all three must change
     * together or policy lookups stop matching.
     */
    public static final String TYPE_ID= "_env_ut_UnitICAOCode";

    public String typeId() { return "_env_ut_UnitICAOCode"; };

    /**
     * The instance itself serves as the delta identity, not any field value.
     */
    public Object deltaId() { return this; };

    /**
     * The invoker class is ignored; every caller gets the same id.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); };

    /**
     * Holds the one attribute; nothing here sets a default, so it may be null.
     */
    private String _iCAOCode;

    public void setICAOCode(String iCAOCode) { _iCAOCode = iCAOCode; }
    public String getICAOCode() { return _iCAOCode; }

    /**
     * Returns 0 for every instance, so objects that deepEquals treats as equal always share a hash
     * code whatever their field holds.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Anything that is not a ComplexModelObject is unequal; otherwise a fresh IEM EqualsContext is
     * built for each call and deepEquals decides.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        return false;
    }

    /**
     * Default version for the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});


    public final ClassTypeValidationError validate(String role) {
        return validate(role,CURRENT_VERSION);
    }

    /**
     * Wraps the caller's role in a new ValidateContext using the DEFAULT validation context.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(
                new ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role)
                ,version
        );
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o,new DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    @Override
    public UnitICAOCode copy() {
        return deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Same reference is equal at once; otherwise only another UnitICAOCode can match, and the
     * field comparison, including how null fields compare, is left to the attribute engine.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if(!equals) {
            if (o instanceof UnitICAOCode) {
                UnitICAOCode that = (UnitICAOCode)o;
                equals = Engine.instance._iCAOCode.deepEquals(this._iCAOCode,that._iCAOCode,context)
                ;
            }
        }
        return equals;
    }

    /**
     * The first visit marks this object before validating, so a re-entry during validateClass
     * finds it visited and reads whatever details are stored; later visits reuse the saved error.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this,error);
        }

        return error;
    }
    /**
     * True for every version, so validateClass never sets the unsupported-version error here
     * unless a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version){
        return true;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered even when the version check already failed, so both reach
        // ClassTypeEngine.add.
        java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<java.lang.String,java.util.List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        java.util.List<AttributeValidationError> errors = null;

        // The list starts null and the engine's add decides whether the attribute's result creates
        // or extends it.
        errors = AttributeEngine.add(errors, Engine.instance._iCAOCode.validate(this._iCAOCode,context,version));

        return errors;
    }

    /**
     * Builds a fresh instance and fills its field through the engine's deepCopy with the shared
     * context.
     */
    public UnitICAOCode deepCopy(CopyContext context) {
        UnitICAOCode copy = new UnitICAOCode();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(UnitICAOCode copy, CopyContext context) {
        copy._iCAOCode = (String) Engine.instance._iCAOCode.deepCopy(this._iCAOCode,context);

    }

    /**
     * Result is null when no difference is reported. For example, against a UnitISOCode the type
     * ids differ, giving a typeId delta with left "_env_ut_UnitICAOCode" and right
     * "_env_ut_UnitISOCode" and no attribute comparison.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this,o);

        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Marked visited before computing, so a cycle back to this pair reads stored details
            // instead of recursing.
            context.setVisited(identityPair);
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left false means this side is present; right true means the other side is null.
                nullDelta.setLeft(false); nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else {
                if(!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on the type id check above; only a matching id reaches here.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((UnitICAOCode) o, context);
                    // A null list means no attribute difference, so no delta object is built.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is stored, so a pair with no difference leaves no details.
            if(delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(UnitICAOCode that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy("_env_ut_UnitICAOCode");
        // Without a policy the attribute is always compared with the default algorithm.
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._iCAOCode.delta(this._iCAOCode,that._iCAOCode,context));

        }
        else {
            // A policy that omits the attribute excludes it, leaving the list null and the overall
            // delta null.
            if(classPolicy.containsAttribute(Attributes.iCAOCode)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iCAOCode);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._iCAOCode.delta(this._iCAOCode,that._iCAOCode,algorithm,context));

            }
        }
        return deltas;
    }


    /**
     * Keys used by delta policies to name attributes; the one constant is supported by every
     * version.
     */
    public enum Attributes implements Versioned {
        iCAOCode;

        public boolean isSupportedBy(NMVersion version){
            return true;
        }
    }


    /**
     * Holds the per-attribute engines that the instance methods call through the static instance
     * field.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(UnitICAOCode.class, false, false);

            public AttributeEngine<Attributes> _iCAOCode;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type,isAbstract,isFinal); }

        @Override
        protected void initialise() {

            super.initialise();

            // Empty set, and both contextual maps below are empty, so the default string engine
            // applies in every validation context.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                TypeEngine defaultEngine = new StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _iCAOCode = new AttributeEngine(Attributes.iCAOCode, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        @Override
        public UnitICAOCode create() {
            return new UnitICAOCode();
        }
    }

}
