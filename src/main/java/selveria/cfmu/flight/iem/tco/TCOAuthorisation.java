/*
 * Holds one authorisation record with three attributes: an id string, an aircraft registration
 * string and a list request type. Equality, validation, copying and delta computation all pass the
 * per-attribute work to the AttributeEngine fields of the shared Engine.instance singleton, which
 * Engine.initialise sets up. The id uses a typedef of TCOAuthorisationIdEngine, the registration
 * uses a typedef of AircraftRegistration_DataTypeEngine, and the request type uses an enum engine
 * over TCOListRequestType. Validation and delta record each visited object, or pair of objects, in
 * their context, so a repeat visit in the same pass reuses the stored result. The short overloads
 * supply an IEM context and version 24.0.0, then call the full forms.
 */
package selveria.cfmu.flight.iem.tco;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.AircraftRegistration_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TCOAuthorisation implements ModelClass {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "flight_tco_TCOAuthorisation";

    /**
     * Returns the same literal as TYPE_ID. delta compares typeId() strings while deltaAttributes
     * looks up its policy by TYPE_ID, so the two must stay equal.
     */
    public String typeId() {
        return "flight_tco_TCOAuthorisation";
    }

    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same id.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    public void setId(final String id) {
        this._id = id;
    }

    public String getId() {
        return this._id;
    }
    private String _id;

    public void setAircraftRegistration(final String aircraftRegistration) {
        this._aircraftRegistration = aircraftRegistration;
    }

    public String getAircraftRegistration() {
        return this._aircraftRegistration;
    }
    private String _aircraftRegistration;

    public void setListRequestType(final TCOListRequestType listRequestType) {
        this._listRequestType = listRequestType;
    }

    public TCOListRequestType getListRequestType() {
        return this._listRequestType;
    }
    private TCOListRequestType _listRequestType;

    /**
     * Returns the constant 0 whatever the field values are. This keeps it consistent with equals,
     * because objects that deepEquals finds equal always get equal hashes.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Any ComplexModelObject, including one of another type, goes to deepEquals with a fresh IEM
     * EqualsContext. Other objects and null give false.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject)o,
                    new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0 is the default for validate(role) and validate(context).
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] {
                    24,
                    0,
                    0
            });

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role,
            final NMVersion version) {
        // Builds a new IEM ValidateContext on ValidationContext.DEFAULT with the given role, so no
        // visited state carries over between calls.
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // Each call gets a new IEM DeltaContext, so visit memoisation covers only this one
        // comparison.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public TCOAuthorisation copy() {
        // Copies through deepCopy with a fresh IEM CopyContext.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise only another TCOAuthorisation can match,
     * compared attribute by attribute in the order id, registration, request type, and the first
     * mismatch stops the chain. Null and objects of other classes give false.
     */
    public boolean deepEquals(final ComplexModelObject o,
            final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof TCOAuthorisation) {
            final TCOAuthorisation that = (TCOAuthorisation)o;
            equals =
                    Engine.instance._id.deepEquals(this._id, that._id,
                            context)
                            && Engine.instance._aircraftRegistration.deepEquals(this._aircraftRegistration,
                                    that._aircraftRegistration,
                                    context)
                                    && Engine.instance._listRequestType.deepEquals(this._listRequestType,
                                            that._listRequestType,
                                            context);
        }
        return equals;
    }

    /**
     * Validation is memoised per context. The object is marked visited before validateClass runs,
     * so a nested revisit during that run gets whatever details are stored at that point instead
     * of recursing. A later visit returns the stored error, which may be null, without validating
     * again.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
            final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * A class-level error exists only when isSupportedBy rejects the version, and the version is
     * then recorded in three-part format. Attribute errors are collected either way and merged
     * with the type id by ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(
            final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (!this.isSupportedBy(version)) {
            // ClassTypeError required
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList =
                this.validateAttributes(context, version);
        // This class contributes no element errors and no keyed error map, so both are passed as
        // null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * The list starts as null and AttributeEngine.add accumulates each attribute's result. All
     * three attributes are validated even when an earlier one fails, always in the order id,
     * registration, request type.
     */
    private List<AttributeValidationError>
    validateAttributes(final ValidateContext context,
            final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors =
                AttributeEngine.add(errors,
                        Engine.instance._id.validate(this._id,
                                context,
                                version));
        errors =
                AttributeEngine.add(errors,
                        Engine.instance._aircraftRegistration.validate(this._aircraftRegistration,
                                context,
                                version));
        errors =
                AttributeEngine.add(errors,
                        Engine.instance._listRequestType.validate(this._listRequestType,
                                context,
                                version));
        return errors;
    }

    /**
     * Creates an empty instance, then fills each field from this object through the attribute
     * engines and the shared context.
     */
    @Override
    public TCOAuthorisation
    deepCopy(final CopyContext context) {
        final TCOAuthorisation copy = new TCOAuthorisation();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final TCOAuthorisation copy,
            final CopyContext context) {
        // The results of the attribute engines' deepCopy are cast back to the field types, so each
        // engine must return a String or a TCOListRequestType to match.
        copy._id =
                (String) Engine.instance._id.deepCopy(this._id,
                        context);
        copy._aircraftRegistration =
                (String) Engine.instance._aircraftRegistration.deepCopy(this._aircraftRegistration,
                        context);
        copy._listRequestType =
                (TCOListRequestType) Engine.instance._listRequestType.deepCopy(this._listRequestType,
                        context);
    }

    /**
     * Results are memoised per ordered IdentityPair(this, o). There are three cases. A null o
     * gives only a null delta, left FALSE and right TRUE. A different typeId gives only a type-id
     * delta, and attributes are not compared. A matching typeId gives attribute deltas. Null is
     * returned when nothing differs.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o,
            final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList =
                        this.deltaAttributes((TCOAuthorisation)o,
                                context);
                // A null list means that no attribute differed, so the result stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored. A pair with no differences is marked visited but
            // has no details saved.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
            final TCOAuthorisation that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // With no policy registered for this type, all three attributes are compared with their
        // default algorithms. With a policy, only the attributes it lists are compared, each with
        // the algorithm the policy gives, and unlisted attributes are skipped.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {

            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._id.delta(this._id,
                                    that._id,
                                    context));

            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._aircraftRegistration.delta(this._aircraftRegistration,
                                    that._aircraftRegistration,
                                    context));

            deltas =
                    AttributeEngine.add(deltas,
                            Engine.instance._listRequestType.delta(this._listRequestType,
                                    that._listRequestType,
                                    context));

        } else {

            TypeDeltaAlgorithm algo;

            // The same algo variable is reassigned for each listed attribute before it is used.
            if (classPolicy.containsAttribute(Attributes.id)) {

                algo = classPolicy.getTypeDeltaAlgorithm(Attributes.id);

                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._id.delta(this._id,
                                        that._id,
                                        algo,
                                        context));

            }

            if (classPolicy.containsAttribute(Attributes.aircraftRegistration)) {

                algo =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftRegistration);

                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._aircraftRegistration.delta(this._aircraftRegistration,
                                        that._aircraftRegistration,
                                        algo,
                                        context));

            }

            if (classPolicy.containsAttribute(Attributes.listRequestType)) {

                algo =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.listRequestType);

                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._listRequestType.delta(this._listRequestType,
                                        that._listRequestType,
                                        algo,
                                        context));

            }

        }

        return deltas;
    }

    /**
     * Names the three attributes. The policy lookups in deltaAttributes and the AttributeEngine
     * instances are keyed by these constants.
     */
    public enum Attributes
    implements
    Versioned {
        id, aircraftRegistration, listRequestType;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            // Every existing constant has a case that sets true, so false is returned only for a
            // constant that has no case.
            boolean isSupported = false;
            switch (this) {
            case id:
                isSupported = true;
                break;
            case aircraftRegistration:
                isSupported = true;
                break;
            case listRequestType:
                isSupported = true;
                break;
            }
            return isSupported;
        }
    }

    /**
     * Accepts every version, so validateClass never creates a class-level error.
     */
    public boolean isSupportedBy(final NMVersion version) {
        boolean result = true;
        return result;
    }

    /**
     * Builds the per-attribute engines that every instance method reads through the static
     * instance.
     */
    public static class Engine extends ClassEngine {
        /**
         * Created with isAbstract and isFinal both false.
         */
        public static final Engine instance =
                new Engine(TCOAuthorisation.class, false, false);

        /**
         * Id attribute engine, set in initialise. Its type is TCOAuthorisationIdEngine.
         */
        public AttributeEngine<Attributes> _id;

        /**
         * Registration attribute engine, set in initialise. Its type is
         * AircraftRegistration_DataTypeEngine.
         */
        public AttributeEngine<Attributes> _aircraftRegistration;

        /**
         * Request type attribute engine, set in initialise. Its type is the TCOListRequestType
         * enum engine.
         */
        public AttributeEngine<Attributes> _listRequestType;

        protected Engine(final Class<?> type, final boolean isAbstract,
                final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                final TypeEngine defaultEngine =
                        new TypedefTypeEngine(TCOAuthorisationIdEngine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                this._id =
                        new AttributeEngine<Attributes>(Attributes.id,
                                false,
                                defaultEngine,
                                contextualEngines,
                                contextualOptionality,
                                affectingContexts);
            }
            {
                final TypeEngine defaultEngine =
                        new TypedefTypeEngine(AircraftRegistration_DataTypeEngine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                this._aircraftRegistration =
                        new AttributeEngine<Attributes>(Attributes.aircraftRegistration,
                                false,
                                defaultEngine,
                                contextualEngines,
                                contextualOptionality,
                                affectingContexts);
            }
            {
                final TypeEngine defaultEngine =
                        new EnumTypeEngine(TCOListRequestType.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                this._listRequestType =
                        new AttributeEngine<Attributes>(Attributes.listRequestType,
                                false,
                                defaultEngine,
                                contextualEngines,
                                contextualOptionality,
                                affectingContexts);
            }
        }

        /**
         * Returns a fresh instance with all three fields null.
         */
        @Override
        public TCOAuthorisation create() {
            return new TCOAuthorisation();
        }
    }
}
