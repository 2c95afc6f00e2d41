/*
 * Holds one optional integer error group and one rejection mode, and gives them equality,
 * validation, copying and difference (delta) computation. The per-field work for each of these is
 * delegated to the two AttributeEngine objects held by the shared Engine.instance. The public
 * entry points without a context build a fresh IEM context and forward to the context-taking
 * versions. Validation and delta record each visited object or pair in the context, so a repeat
 * visit reuses the stored result. Because an int cannot be null, the error group carries its own
 * null flag, and every operation passes that flag along with the value.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.env.IfpsErrorRejectionMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class
        IfpsErrorGroup
        implements ModelClass
{

//  ***************************** Static Members *******************************

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_ut_IfpsErrorGroup";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns the same id whatever the invoking class is, unlike subclasses that may answer per
     * invoker.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

//  ***************************** Accessors *************************************

    public void setIfpsErrorGroup(int aIfpsErrorGroup) {
        // Setting a value also clears the null flag, so the getter stops throwing.
        _ifpsErrorGroup = aIfpsErrorGroup;
        _ifpsErrorGroupNull = false;
    }

    /**
     * A fresh instance starts with the flag set, so this throws UndefinedPrimitiveFieldException
     * until setIfpsErrorGroup is called.
     */
    public int getIfpsErrorGroup() {
        if (_ifpsErrorGroupNull) {
            throw new UndefinedPrimitiveFieldException("ifpsErrorGroup");
        }
        return _ifpsErrorGroup;
    }

    /**
     * Only the flag changes and the old int stays in the field, but equality, validation and delta
     * all consult the flag, so the stale number is ignored.
     */
    public void setIfpsErrorGroupNull() {
        _ifpsErrorGroupNull = true;
    }

    public boolean isIfpsErrorGroupNull() {
        return _ifpsErrorGroupNull;
    }

    /**
     * The rejection mode has no separate flag and is unset simply by being null.
     */
    public void setRejectionMode(IfpsErrorRejectionMode aRejectionMode) {
        _rejectionMode = aRejectionMode;
    }

    public IfpsErrorRejectionMode getRejectionMode() {
        return _rejectionMode;
    }

//  ***************************** Identity **************************************

    @Override
    public int hashCode() {
        // Returns 0 for every instance, which keeps equal objects at equal hash codes whatever
        // deepEquals decides.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, including null, is unequal; otherwise the
        // deep comparison runs in a new IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    //  ***************************** Validation ************************************

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates against CURRENT_VERSION, built from the numbers 24, 0, 0.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in an IEM ValidateContext that uses ValidationContext.DEFAULT.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    //  ***************************** Delta *****************************************

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    //  ***************************** Copy ******************************************

    @Override
    public IfpsErrorGroup copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }



//  ***************************** Data Members **********************************

    private int _ifpsErrorGroup;

    /**
     * Starts true, so the error group reads as undefined until it is set.
     */
    private boolean _ifpsErrorGroupNull = true;

    private IfpsErrorRejectionMode _rejectionMode;

//  ****************************** Identity *************************************

    public boolean
    deepEquals(
            ComplexModelObject o,
            EqualsContext context
    ) {
        // Identity is a shortcut; otherwise only another IfpsErrorGroup can match, and both
        // attributes must compare equal through their engines, the integer one receiving both null
        // flags so unset values compare by flag.
        boolean equals = this == o;
        if (!equals && o instanceof IfpsErrorGroup) {
            IfpsErrorGroup that = (IfpsErrorGroup) o;
            equals = Engine.instance._ifpsErrorGroup.deepEquals(_ifpsErrorGroup, _ifpsErrorGroupNull, that._ifpsErrorGroup, that._ifpsErrorGroupNull, context) &&
            Engine.instance._rejectionMode.deepEquals(_rejectionMode, that._rejectionMode, context);
        }
        return equals;
    }

//  ***************************** Validation ************************************

    @Override
    public ClassTypeValidationError
    validate(
            ValidateContext context,
            NMVersion version
    ) {
        ClassTypeValidationError error = null;
        // A visited object returns whatever details were stored for it, instead of being validated
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a re-entrant call for this object
            // during its own validation takes the branch above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError
    validateClass(
            ValidateContext context,
            NMVersion version
    ) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered even when a class-level error exists, and both are merged
        // under this type id; no element or other validation errors are supplied.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError>
    validateAttributes(
            ValidateContext context,
            NMVersion version
    ) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add starts from a null list and accumulates the engines' results in
        // field order: error group first, then rejection mode.
        errors = AttributeEngine.add(errors, Engine.instance._ifpsErrorGroup.validate(_ifpsErrorGroup, _ifpsErrorGroupNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._rejectionMode.validate(_rejectionMode, context, version));
        return errors;
    }

//  ***************************** Copy ******************************************

    @Override
    public IfpsErrorGroup
    deepCopy(CopyContext context) {
        // Creates a blank instance and then fills it, so the attribute copy can also be applied to
        // an instance that was created elsewhere.
        IfpsErrorGroup copy = new IfpsErrorGroup();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void
    deepCopyAttributes(
            IfpsErrorGroup copy,
            CopyContext context
    ) {
        // The int and its flag are copied as plain values, while the enum goes through its engine
        // with the shared copy context.
        copy._ifpsErrorGroup = _ifpsErrorGroup;
        copy._ifpsErrorGroupNull = _ifpsErrorGroupNull;
        copy._rejectionMode = (IfpsErrorRejectionMode) Engine.instance._rejectionMode.deepCopy(_rejectionMode, context);
    }

//  ***************************** Delta *****************************************

    @Override
    public ClassTypeDelta
    delta(
            ModelObject o,
            DeltaContext context
    ) {
        ClassTypeDelta delta = null;
        // The pair of this object and the other one is the key under which the visited mark and
        // the result are stored.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives a null delta of left false, right true, meaning this side is
            // present and the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the matching type id. A null attribute list leaves the delta
                // null, so the method returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((IfpsErrorGroup) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair that produced no delta is computed again
            // if it is met later.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta>
    deltaAttributes(
            IfpsErrorGroup that,
            DeltaContext context
    ) {
        List<AttributeDelta> deltas = null;
        // Policies are looked up by TYPE_ID. Without one, both attributes are compared with their
        // engines' default algorithm. With one, only the attributes the policy lists are compared,
        // each with the algorithm the policy gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // An unset error group is passed as null and a set one is boxed; for example, flag
            // true gives null, and a value of 5 with the flag clear gives Integer 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._ifpsErrorGroup.delta(_ifpsErrorGroupNull ? null : Integer.valueOf(_ifpsErrorGroup), that._ifpsErrorGroupNull ? null : Integer.valueOf(that._ifpsErrorGroup), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._rejectionMode.delta(_rejectionMode, that._rejectionMode, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.ifpsErrorGroup)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifpsErrorGroup);
                deltas = AttributeEngine.add(deltas, Engine.instance._ifpsErrorGroup.delta(_ifpsErrorGroupNull ? null : Integer.valueOf(_ifpsErrorGroup), that._ifpsErrorGroupNull ? null : Integer.valueOf(that._ifpsErrorGroup), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rejectionMode)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rejectionMode);
                deltas = AttributeEngine.add(deltas, Engine.instance._rejectionMode.delta(_rejectionMode, that._rejectionMode, algorithm, context));
            }
        }
        return deltas;
    }

//  ***************************** Utilities *********************************

    public enum Attributes
            implements Versioned
    {
        /**
         * These constants name the two attributes and serve as keys for the delta policy and the
         * attribute engines.
         */
        ifpsErrorGroup, rejectionMode;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class
            Engine
            extends ClassEngine
    {

        /**
         * Shared engine for IfpsErrorGroup, marked neither abstract nor final.
         */
        public static final Engine instance = new Engine(IfpsErrorGroup.class, false, false);

        protected Engine(
                Class<?> type,
                boolean isAbstract,
                boolean isFinal
        ) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One empty set of affecting contexts is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
                // Each attribute gets a default type engine and empty maps, so no per-context
                // engine or optionality overrides apply.
                defaultEngine = new IntTypeEngine(null, null, false, false);
                contextualEngines = new HashMap<>();
                contextualOptionality = new HashMap<>();
                _ifpsErrorGroup = new AttributeEngine<>(Attributes.ifpsErrorGroup, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // The rejection mode is handled by an EnumTypeEngine built on the
                // IfpsErrorRejectionMode engine.
                defaultEngine = new EnumTypeEngine(IfpsErrorRejectionMode.Engine.instance);
                contextualEngines = new HashMap<>();
                contextualOptionality = new HashMap<>();
                _rejectionMode = new AttributeEngine<>(Attributes.rejectionMode, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Assigned only in initialise, so they stay null until it runs.
         */
        public AttributeEngine<Attributes> _ifpsErrorGroup;
        public AttributeEngine<Attributes> _rejectionMode;

        @Override
        public IfpsErrorGroup create() {
            // The new instance has its error group flagged unset and a null rejection mode.
            return new IfpsErrorGroup();
        }
    }

}
