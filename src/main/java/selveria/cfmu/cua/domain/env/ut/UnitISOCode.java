/*
 * Model class holding one string code attribute, supplying equality, copying, validation and delta
 * computation for it, all routed through the attribute engine held by the shared Engine.instance
 * singleton. The overloads without a context create a default IEM context, plus CURRENT_VERSION
 * when no version is passed, and forward to the full methods. Validation and delta record visited
 * objects or object pairs in their context, so repeat visits in one walk return the saved result.
 * A class delta policy found under the type id can leave the code attribute out or choose the
 * algorithm used to compare it.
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

public class UnitISOCode
 implements  ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Must stay identical to the string in typeId() and the policy key in deltaAttributes, or
     * policy lookups miss.
     */
    public static final String TYPE_ID= "_env_ut_UnitISOCode";

    public String typeId() { return "_env_ut_UnitISOCode"; };

    /**
     * Delta identity is the object itself rather than its code value.
     */
    public Object deltaId() { return this; };

    /**
     * Returns the same id whatever invoker class is passed.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); };

    /**
     * The only attribute; no default is assigned, so it can be null.
     */
    private String _iSOCode;

    public void setISOCode(String iSOCode) { _iSOCode = iSOCode; }
    public String getISOCode() { return _iSOCode; }

    /**
     * Constant 0 for all instances, which keeps any two deepEquals-equal objects at the same hash
     * code regardless of their code.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Non-ComplexModelObject arguments are never equal; other objects go to deepEquals with a new
     * IEM EqualsContext each call.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        return false;
    }

    /**
     * Version assumed by the validate overloads that do not take one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});


    public final ClassTypeValidationError validate(String role) {
        return validate(role,CURRENT_VERSION);
    }

    /**
     * Builds a ValidateContext from the DEFAULT validation context and the given role.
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
    public UnitISOCode copy() {
        return deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Identity gives true immediately; otherwise the other object must be a UnitISOCode, and
     * comparing the two fields, null included, is up to the attribute engine.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if(!equals) {
            if (o instanceof UnitISOCode) {
                UnitISOCode that = (UnitISOCode)o;
                equals = Engine.instance._iSOCode.deepEquals(this._iSOCode,that._iSOCode,context)
                ;
            }
        }
        return equals;
    }

    /**
     * Marking before validating lets a re-entry during validateClass see this object as visited
     * and take the stored details; repeat visits return the cached error.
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
     * Every version is accepted, so the unsupported-version branch in validateClass is not taken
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
        // Attribute validation runs whether or not the version check failed, and both results are
        // merged by ClassTypeEngine.add.
        java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<java.lang.String,java.util.List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        java.util.List<AttributeValidationError> errors = null;

        // Begins from null; the engine's add creates or extends the list from the attribute's
        // validation result.
        errors = AttributeEngine.add(errors, Engine.instance._iSOCode.validate(this._iSOCode,context,version));

        return errors;
    }

    /**
     * Creates a new instance and copies the field through the engine's deepCopy with the caller's
     * context.
     */
    public UnitISOCode deepCopy(CopyContext context) {
        UnitISOCode copy = new UnitISOCode();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(UnitISOCode copy, CopyContext context) {
        copy._iSOCode = (String) Engine.instance._iSOCode.deepCopy(this._iSOCode,context);

    }

    /**
     * Returns null when nothing differs. Compared with a UnitICAOCode, the ids differ, so the
     * result is a typeId delta with left "_env_ut_UnitISOCode" and right "_env_ut_UnitICAOCode",
     * and attributes are not compared.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this,o);

        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked before work starts so a cycle reaching it again reads stored
            // details rather than recursing.
            context.setVisited(identityPair);
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left false: this object exists; right true: the compared object is null.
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
                    // Safe only because the type id matched above.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((UnitISOCode) o, context);
                    // No attribute differences yields a null list and therefore no delta object.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Details are saved only for a non-null delta; an unchanged pair stores nothing.
            if(delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(UnitISOCode that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy("_env_ut_UnitISOCode");
        // No policy means the attribute is compared with the engine's default delta.
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._iSOCode.delta(this._iSOCode,that._iSOCode,context));

        }
        else {
            // When the policy does not list the attribute it is skipped, the list stays null and
            // delta returns null.
            if(classPolicy.containsAttribute(Attributes.iSOCode)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iSOCode);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._iSOCode.delta(this._iSOCode,that._iSOCode,algorithm,context));

            }
        }
        return deltas;
    }


    /**
     * Attribute names used as delta policy keys; the single constant is supported by all versions.
     */
    public enum Attributes implements Versioned {
        iSOCode;

        public boolean isSupportedBy(NMVersion version){
            return true;
        }
    }


    /**
     * Singleton holding the attribute engines that deepEquals, validation, copy and delta reach
     * through instance.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(UnitISOCode.class, false, false);

            public AttributeEngine<Attributes> _iSOCode;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type,isAbstract,isFinal); }

        @Override
        protected void initialise() {

            super.initialise();

            // Left empty, like the two contextual maps below, so the default string engine governs
            // every validation context.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                TypeEngine defaultEngine = new StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _iSOCode = new AttributeEngine(Attributes.iSOCode, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        @Override
        public UnitISOCode create() {
            return new UnitISOCode();
        }
    }

}
