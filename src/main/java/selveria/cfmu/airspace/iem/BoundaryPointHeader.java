/*
 * Models a point header that adds a CFMU id string and a coordinate position to what PointHeader
 * already holds, and gives copy, deep equality, validation and delta comparison over those two
 * attributes. Each operation lets PointHeader handle the inherited part first, then applies the
 * attribute engines held by the static Engine.instance to _cfmuId and _position. Validation and
 * delta record each object or object pair in the supplied context, so a repeated or cyclic visit
 * reuses the stored result instead of recomputing it. The nested Attributes enum names what a
 * delta policy can select, and Engine.initialise builds the attribute engines.
 */
package selveria.cfmu.airspace.iem;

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
import selveria.cfmu.geo.iem.Coordinates;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class BoundaryPointHeader
        extends PointHeader {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId(), used as the key when deltaAttributes looks up a delta policy, and
     * compared by delta against the other object's id to decide whether attributes can be compared
     * at all.
     */
    public static final String TYPE_ID = "airspace_BoundaryPointHeader";

    /**
     * Left null until setCfmuId is called; compared, validated, copied and diffed only through
     * Engine.instance._cfmuId.
     */
    private String _cfmuId;
    /**
     * Copying, comparing and diffing go through Engine.instance._position, whose default engine is
     * built over the Coordinates class engine, not through Coordinates methods directly.
     */
    private Coordinates _position;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as the delta identity, not any attribute value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass, PointHeader;
     * any other invoker class is resolved by PointHeader's own lookup.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == BoundaryPointHeader.class ||
                invokerClass == BoundaryPointHeader.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    public void setCfmuId(String cfmuId) {
        _cfmuId = cfmuId;
    }

    public String getCfmuId() {
        return _cfmuId;
    }

    public void setPosition(Coordinates position) {
        _position = position;
    }

    public Coordinates getPosition() {
        return _position;
    }

    /**
     * Adds nothing for _cfmuId or _position, so the hash is exactly PointHeader's and two headers
     * that differ only in those fields hash alike.
     */
    public int hashCode() {
        int hashCode = super.hashCode();
        return hashCode;
    }

    /**
     * Uses a fresh IEM copy context, so no copy state is shared with any other copy operation.
     */
    public BoundaryPointHeader copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject other,
                              EqualsContext context) {
        // True at once only for the same instance; otherwise the inherited fields must match
        // first, then _cfmuId, and _position is compared only if _cfmuId matched because of the
        // short-circuit &&. An other of a different class stays unequal even when PointHeader's
        // check passed.
        boolean equal = (this == other);
        if (!equal && super.deepEquals(other, context)) {
            if (other instanceof BoundaryPointHeader) {
                BoundaryPointHeader that = (BoundaryPointHeader) other;
                equal =
                        Engine.instance._cfmuId.deepEquals(_cfmuId, that._cfmuId,
                                                           context) &&
                                Engine.instance._position.deepEquals(_position,
                                                                     that._position,
                                                                     context);
            }
        }
        return equal;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError validationError = null;
        // Marked visited before validateClass runs, so a reference cycle that leads back here
        // takes this branch instead of recursing without end; the result, null or not, is stored
        // and returned on every later visit within the same context.
        if (context.wasVisited(this)) {
            validationError =
                    (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            validationError = validateClass(context, version);
            context.setVisitedDetails(this, validationError);
        }
        return validationError;
    }

    /**
     * Merges PointHeader's error with this class's attribute errors under this type id; there are
     * no element-level or grouped errors here, so both of those arguments are null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        ClassTypeValidationError validationError =
            super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), validationError,
                                   attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and folds each attribute engine's result in through AttributeEngine.add,
     * cfmuId first and position second.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors =
                AttributeEngine.add(errors, Engine.instance._cfmuId.validate(_cfmuId, context,
                                                           version));
        errors =
                AttributeEngine.add(errors, Engine.instance._position.validate(_position,
                                                             context, version));
        return errors;
    }

    /**
     * Creates an empty instance and fills it through deepCopyAttributes, so the inherited fields
     * are handled by PointHeader before the two own fields.
     */
    public BoundaryPointHeader deepCopy(CopyContext context) {
        BoundaryPointHeader copy =
            new BoundaryPointHeader();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(BoundaryPointHeader copy,
                                      CopyContext context) {
        // Must run first so PointHeader's fields are populated; each own attribute is then copied
        // by its attribute engine with the same context and cast back to the field's type.
        super.deepCopyAttributes(copy, context);
        copy._cfmuId =
                (String) Engine.instance._cfmuId.deepCopy(_cfmuId, context);
        copy._position =
                (Coordinates) Engine.instance._position.deepCopy(_position, context);
    }

    /**
     * Returns null when the pair shows no difference. A visited pair returns the stored delta, a
     * null other gives a null-state delta, a different type id gives only a type-id delta, and
     * otherwise attribute deltas are collected.
     */
    public ClassTypeDelta delta(ModelObject other,
                                DeltaContext context) {
        ClassTypeDelta classDelta = null;
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, other);
        if (context.wasVisited(identityPair)) {
            classDelta =
                    (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before comparing, so a cycle that returns to this same pair finds it visited
            // and does not recurse again.
            context.setVisited(identityPair);
            if (other == null) {
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE and right TRUE record that this side is non-null while the other is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                classDelta.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                // Example: comparing with a CorPointHeader gives left airspace_BoundaryPointHeader
                // and right airspace_CorPointHeader, and no attribute is compared.
                classDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                classDelta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((BoundaryPointHeader) other, context);
                // A null list means no attribute differed, so classDelta stays null and the method
                // reports no difference.
                if (attributeDeltaList != null) {
                    classDelta = new ClassTypeDelta();
                    classDelta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classDelta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair without differences leaves no details in
            // the context.
            if (classDelta != null) {
                context.setVisitedDetails(identityPair, classDelta);
            }
        }
        return classDelta;
    }

    protected List<AttributeDelta> deltaAttributes(BoundaryPointHeader that,
                                                   DeltaContext context) {
        // Starts from PointHeader's attribute deltas, then appends the own ones.
        List<AttributeDelta> attributeDeltaList =
            super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        TypeDeltaAlgorithm algorithm;
        // Without a policy registered for TYPE_ID both attributes are compared with their default
        // algorithm; with one, only the attributes it contains are compared, each with the
        // algorithm it names, so a policy listing only cfmuId skips position entirely.
        if (classPolicy == null) {
            attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                                        Engine.instance._cfmuId.delta(_cfmuId,
                                                                      that._cfmuId,
                                                                      context));
            attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                                        Engine.instance._position.delta(_position,
                                                                        that._position,
                                                                        context));
        } else {
            if (classPolicy.containsAttribute(Attributes.cfmuId)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.cfmuId);
                attributeDeltaList =
                        AttributeEngine.add(attributeDeltaList,
                                            Engine.instance._cfmuId.delta(_cfmuId,
                                                                          that._cfmuId,
                                                                          algorithm,
                                                                          context));
            }
            if (classPolicy.containsAttribute(Attributes.position)) {
                algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.position);
                attributeDeltaList =
                        AttributeEngine.add(attributeDeltaList,
                                            Engine.instance._position.delta(_position,
                                                                            that._position,
                                                                            algorithm,
                                                                            context));
            }
        }
        return attributeDeltaList;
    }

    /**
     * Constants used as keys into a ClassDeltaPolicy; uuid and uid sit alongside the two own
     * attributes, and every constant reports itself supported in every version.
     */
    public enum Attributes implements Versioned {
        uuid, uid, cfmuId, position;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * The version argument is never read, so every version, null included, is reported as
     * supported.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Per-type engine whose attribute engine fields are what deepEquals, validate, deepCopy and
     * delta reach through the static instance.
     */
    public static final class Engine
            extends PointHeader.Engine {

        /**
         * Built with isAbstract false and isFinal true, matching this concrete final class; the
         * attribute engine fields stay null until initialise runs.
         */
        public static final BoundaryPointHeader.Engine instance = new Engine(BoundaryPointHeader.class,
                                                                              false,
                                                                              true);

        // attribute engines:
        public AttributeEngine<BoundaryPointHeader.Attributes> _cfmuId;
        public AttributeEngine<BoundaryPointHeader.Attributes> _position;

        protected Engine(Class<?> typeClass, boolean isAbstract,
                         boolean isFinal) {
            super(typeClass, isAbstract, isFinal);
        }

        protected void initialise() {
            // Runs first so the inherited attribute engines exist before the own ones are added.
            super.initialise();
            // attribute engines:
            HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();
            // cfmuId goes through a typedef wrapper over PointCFMUIdEngine, with the flag false
            // and empty contextual maps.
            TypeEngine defaultEngine = new TypedefTypeEngine(PointCFMUIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            _cfmuId =
                    new AttributeEngine<Attributes>(Attributes.cfmuId, false, defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality,
                                                    affectingContexts);
            // Position gets the Coordinates class engine, new empty contextual maps and the flag
            // true; only the affectingContexts set is the same instance passed to cfmuId's engine.
            defaultEngine = new ClassTypeEngine(Coordinates.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _position =
                    new AttributeEngine<Attributes>(Attributes.position, true, defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality,
                                                    affectingContexts);
        }

        /**
         * Factory for an empty header whose own attributes are all null.
         */
        public BoundaryPointHeader create() {
            return new BoundaryPointHeader();
        }
    }
}
