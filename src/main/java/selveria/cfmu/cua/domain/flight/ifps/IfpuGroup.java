/*
 * Holds a designator string, a responsible string and a role value, and carries out the
 * exchange-model operations on them: deep equality, validation, deep copy and delta. Each
 * operation calls the matching attribute engine on the shared Engine.instance for each field, in
 * the order designator, responsible, role, and gathers the results. Validation and delta record
 * visited objects or object pairs in their context, so a repeated or cyclic visit reuses the
 * stored result instead of starting over. The short overloads create a fresh IEM context, and for
 * validation they use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class IfpuGroup implements ModelClass {
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_flight_ifps_IfpuGroup";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns the object itself, so delta identity is object identity and not the field values.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class is ignored; every caller gets the same type id.
	 */
	public String typeId(Class<?> invokerClass) {
		return TYPE_ID;
	}

	private java.lang.String _designator;

	public void setDesignator(java.lang.String designator) {
		this._designator = designator;
	}

	public java.lang.String getDesignator() {
		return this._designator;
	}

	private java.lang.String _responsible;

	public void setResponsible(java.lang.String responsible) {
		this._responsible = responsible;
	}

	public java.lang.String getResponsible() {
		return this._responsible;
	}

	private selveria.cfmu.cua.domain.flight.ifps.IfpuGroupRole _role;

	public void setRole(selveria.cfmu.cua.domain.flight.ifps.IfpuGroupRole role) {
		this._role = role;
	}

	public selveria.cfmu.cua.domain.flight.ifps.IfpuGroupRole getRole() {
		return this._role;
	}

	/**
	 * Returns 0 for every instance, so the hash never conflicts with the deep, field-based equals,
	 * whatever the field values are.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * Any ComplexModelObject goes to deepEquals with a new IEM context, and deepEquals gives false
	 * unless the argument is an IfpuGroup; any other object, null included, gives false here.
	 */
	public final boolean equals(Object o) {
		if ((o instanceof ComplexModelObject)) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

    /**
     * The current version of the NM Application - this is used to specify a lifecycle to an element of the Model.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates against CURRENT_VERSION using the default validation context and the given role.
     */
    public final ClassTypeValidationError validate(String role) {

        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new ValidateContext, so visit tracking starts empty on each call.
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        // Assume that we want to use the latest version of the model
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Each call gets a new DeltaContext, so its cached pairs and policies last only for this one
     * comparison.
     */
    public final ClassTypeDelta delta(ModelObject o) {

        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * A new CopyContext per call means every copy tracks its own copied objects.
     */
    public IfpuGroup copy() {

        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is checked first, so comparing an object with itself never reaches the
        // attribute engines.
        boolean equals = (this == o);

        if ((!equals) &&
            (o instanceof IfpuGroup)) {
            IfpuGroup that = (IfpuGroup)o;

            // The && chain stops at the first attribute that differs, so later engines are not
            // called once one of them reports false.
            equals = Engine.instance._designator.deepEquals(this._designator, that._designator, context) &&
                     Engine.instance._responsible.deepEquals(this._responsible, that._responsible, context) &&
                     Engine.instance._role.deepEquals(this._role, that._role, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // A visited object returns its stored result, which ends a cycle that leads back to this
        // object.
        if (context.wasVisited(this)) {
           error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
           // The object is marked visited before its attributes are validated, so a cycle that
           // reaches it again during validateClass takes the cached branch instead of recursing
           // without end.
           context.setVisited(this);
           error = validateClass(context, version);
           context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version here, so error stays null at this point and
        // only attribute errors can add to the result.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        //By default, there are no validation errors from other types
        String[] emElementErrorsStr = null;

        //By default, there are no validation errors from named contexts on this type
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // No element errors and no named-context errors are passed; the result depends only on the
        // version error and the attribute errors.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and each attribute's result is passed through
        // AttributeEngine.add in field order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._designator.validate(this._designator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._responsible.validate(this._responsible, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._role.validate(this._role, context, version));
        return errors;
    }

    public IfpuGroup deepCopy(CopyContext context) {
        IfpuGroup copy = new IfpuGroup();

        // The new instance is filled through the same context, so objects that context has already
        // met are handled consistently across the whole copy.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(IfpuGroup copy, CopyContext context) {
        // The engine returns Object, so each copied value is cast back to its field type.
        copy._designator = (java.lang.String) Engine.instance._designator.deepCopy(this._designator, context);
        copy._responsible = (java.lang.String) Engine.instance._responsible.deepCopy(this._responsible, context);
        copy._role = (selveria.cfmu.cua.domain.flight.ifps.IfpuGroupRole) Engine.instance._role.deepCopy(this._role, context);
    }

    /**
     * Results are cached per (this, o) pair. A null o gives only a null delta (left false,
     * right true). A different type id gives only a type id delta, and no attributes are compared.
     * Equal types give attribute deltas, or null when nothing differs.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // The pair key combines this object with o, so comparing a with b and comparing b with a
        // are cached apart.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
           delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before attributes are compared, so a nested comparison that
            // reaches the same pair again hits the cache.
            context.setVisited(identityPair);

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
                // This relies on equal type ids meaning o is an IfpuGroup; otherwise the cast
                // throws ClassCastException.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((IfpuGroup)o, context);

                // A null list means no attribute engine reported a difference, so delta stays null
                // and the caller sees no change.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());
                    // The list is copied into an array of its own size because the delta stores
                    // attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored; a pair with no difference stays visited with no
            // stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(IfpuGroup that, DeltaContext context) {

        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID decides which attributes are compared and with what
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // With no policy, all three attributes are compared with each engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(this._designator, that._designator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._responsible.delta(this._responsible, that._responsible, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._role.delta(this._role, that._role, context));
        } else {

            // With a policy, only the attributes it contains are compared; for example, a policy
            // holding only role yields at most one attribute delta, for role.
            if (classPolicy.containsAttribute(Attributes.designator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
                deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(this._designator, that._designator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.responsible)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.responsible);
                deltas = AttributeEngine.add(deltas, Engine.instance._responsible.delta(this._responsible, that._responsible, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.role)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.role);
                deltas = AttributeEngine.add(deltas, Engine.instance._role.delta(this._role, that._role, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Keys for the policy lookups in deltaAttributes and for the attribute engines; every constant
     * reports support for every version.
     */
    public enum Attributes implements  Versioned {
        designator,
        responsible,
        role;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one attribute engine per field, built in initialise; the model methods reach them only
     * through the static instance.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(IfpuGroup.class, false, false);

        public AttributeEngine<Attributes> _designator;
        public AttributeEngine<Attributes> _responsible;
        public AttributeEngine<Attributes> _role;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // One affectingContexts set is shared by all three attribute engines, while each
            // engine gets its own new contextual maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            // designator and responsible each get their own StringTypeEngine with the same
            // arguments, not one shared engine.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._designator = new AttributeEngine<Attributes>(Attributes.designator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._responsible = new AttributeEngine<Attributes>(Attributes.responsible, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // role is handled by an EnumTypeEngine backed by IfpuGroupRole's own engine instance.
            defaultEngine = new EnumTypeEngine(selveria.cfmu.cua.domain.flight.ifps.IfpuGroupRole.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._role = new AttributeEngine<Attributes>(Attributes.role, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

            /**
             * Returns a new, empty instance with all three fields null.
             */
            public IfpuGroup create() {
                return new IfpuGroup();
            }
    }
}
