/*
 * Holds a text message and an "ok" flag, and tracks separately whether the flag has ever been set.
 * Equality, validation, copying and delta computation all go through the per-attribute engines
 * held by the nested Engine singleton. The short overloads build an IEM context and, where a
 * version is needed, use 24.0.0, then delegate to the context-taking methods. Validation and delta
 * record each visited object, or this/other pair, in their context, so a repeated visit returns
 * the recorded result instead of recomputing it. The flag starts undefined: getOk throws until
 * setOk is called, and setOkNull makes it undefined again.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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

public  class BulkGenerationResult implements ModelClass {

    private static final long serialVersionUID = 1L;

    public final static String TYPE_ID   = "_flight_rpl_BulkGenerationResult";

    public              String  typeId () {
        return TYPE_ID;
    }

    public              Object   deltaId () {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public              String  typeId (Class<?> invokerClass) {
        return typeId();
    }

        public void setMessage(String _message) {
            this._message = _message;
        }

        public String getMessage() {
            return _message;
        }

        /**
         * Clears the undefined marker as well, so a later getOk returns this value instead of
         * throwing.
         */
        public void setOk(boolean _ok) {
            this._ok = _ok;
            this._okNull = false;
        }

        /**
         * Throws for a freshly constructed object, because _okNull starts true.
         */
        public boolean getOk() {
            if (_okNull)
                throw new UndefinedPrimitiveFieldException("ok");

            return _ok;
        }

        /**
         * Leaves the stored boolean untouched. deepCopyAttributes still copies it, while equality,
         * validation and delta receive the undefined marker alongside it or a null in its place.
         */
        public void setOkNull() {
            _okNull = true;
        }

        public boolean isOkNull() {
            return _okNull;
        }




        /**
         * Keys that a ClassDeltaPolicy uses to choose which attributes deltaAttributes compares.
         * Each constant reports support for every version.
         */
        public enum Attributes implements Versioned {
            message,ok;

            public boolean isSupportedBy(NMVersion version) {
                return true;
            }
        }
        private String _message;
        private boolean _ok;
        private boolean _okNull = true;
        /**
         * Returns 0 for every instance, so equal objects always share a hash code whatever their
         * attribute values.
         */
        public int hashCode() {
            int       code = 0;

            return    code;
        }
        /**
         * Anything that is not a ComplexModelObject is unequal. Other ComplexModelObject types
         * reach deepEquals, which returns false for them.
         */
        public final boolean equals(Object o) {
            if (o instanceof ComplexModelObject) {
                return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
            }
            return false;
        }
        /**
         * Version passed by the overloads that take no version argument.
         */
        private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

        public final ClassTypeValidationError validate(String role) {
            return validate(role, CURRENT_VERSION);
        }

        public final ClassTypeValidationError validate(String role, NMVersion version) {
            return validate(new ValidateContext(ExchangeModelType.IEM,
                    ValidationContext.DEFAULT, role),
                    version);
        }

        public ClassTypeValidationError validate(ValidateContext context) {
            return validate(context, CURRENT_VERSION);
        }

        public final ClassTypeDelta delta(ModelObject o) {
            return delta(o, new DeltaContext(ExchangeModelType.IEM));
        }

        public BulkGenerationResult copy ()
        {
            return deepCopy(new CopyContext(ExchangeModelType.IEM));
        }


        /**
         * Identity short-circuits the comparison. Otherwise both attributes are compared through
         * their engines, and ok is passed with both undefined markers so the engine sees
         * definedness as well as the boolean.
         */
        public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
            boolean equals = (this == o);

            if (! equals) {
                if (o instanceof BulkGenerationResult) {
                    BulkGenerationResult that = (BulkGenerationResult)o;
                    equals =
                    Engine.instance._message.deepEquals(this._message, that._message, context)
                    && Engine.instance._ok.deepEquals(this._ok, this._okNull, that._ok, that._okNull, context);
                }
            }
            return    equals;
        }

        /**
         * The context memoises the result per object: a second visit returns the stored error
         * instead of validating again. setVisited runs before validateClass so that a re-entrant
         * visit during validation takes the memoised branch.
         */
        public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
            ClassTypeValidationError  error = null;

            if (context.wasVisited(this)) {
                error = (ClassTypeValidationError)context.getVisitedDetails(this);
            } else {
                context.setVisited(this);
                error = validateClass(context, version);

                context.setVisitedDetails(this,  error);
            }
            return error;
        }

        /**
         * isSupportedBy returns true here, so the unsupported-version error can only arise if a
         * subclass overrides it. Any such error is merged with the attribute errors by
         * ClassTypeEngine.add.
         */
        protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
            ClassTypeValidationError    error = null;

            if (! isSupportedBy(version)) {
                error = new ClassTypeValidationError();
                error.setUnsupportedVersion(version.format(3));
            }
            List<AttributeValidationError>    attributeValidationErrorList = validateAttributes(context, version);
            String[]                          emElementErrorsStr           = null;
            Map<String, List<ValidationError>>  validationErrorsStr        = null;

            error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

            return error;
        }

        /**
         * Starts from null and lets AttributeEngine.add accumulate each attribute's result.
         * Message is validated against its string engine, and ok is validated together with its
         * undefined marker.
         */
        private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
            List<AttributeValidationError> errors = null;
            errors = AttributeEngine.add(errors,
                Engine.instance._message.validate(this._message, context, version)
            );
            errors = AttributeEngine.add(errors,
                Engine.instance._ok.validate(this._ok, _okNull, context, version)
            );
            return errors;
        }

        /**
         * Builds a fresh instance and fills it through deepCopyAttributes, which a subclass can
         * extend to copy its own attributes.
         */
        public  BulkGenerationResult deepCopy ( CopyContext context )
        {
            BulkGenerationResult copy = new BulkGenerationResult();

            deepCopyAttributes(copy, context);

            return    copy;
        }

        protected  void    deepCopyAttributes ( BulkGenerationResult copy, CopyContext context )
        {
            // Message goes through its engine's deepCopy, while the primitive flag and its marker
            // are copied directly, so an undefined flag stays undefined in the copy.
            copy._message = (String)Engine.instance._message.deepCopy(this._message, context);
            copy._ok = this._ok;
            copy._okNull = this._okNull;
        }

        /**
         * Null is returned when both objects have the same type and no attribute differs. Only
         * non-null deltas are stored as visited details for the pair.
         */
        public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
            ClassTypeDelta          delta = null;
            IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

            if (context.wasVisited(identityPair)) {
                delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
            } else {
                context.setVisited(identityPair);
                // Comparing against null yields only a null delta, left false and right true,
                // meaning "this is present, the other is absent".
                if (o == null) {
                    delta = new ClassTypeDelta();
                    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                    nullDelta.setLeft(Boolean.FALSE);
                    nullDelta.setRight(Boolean.TRUE);
                    delta.setNullDelta(nullDelta);
                } else if (! typeId().equals( o.typeId() )) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // Attribute deltas are packed into an array only when at least one was
                    // produced.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((BulkGenerationResult)o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
                if (delta != null) {
                    context.setVisitedDetails(identityPair, delta);
                }
            }
            return delta;
        }

        /**
         * Without a policy for this type, both attributes are compared with their default
         * algorithms. With a policy, only the attributes it lists are compared, each with the
         * algorithm the policy gives. An undefined ok is passed as null: if this flag is undefined
         * and that one is true, the engine compares null with true.
         */
        protected List<AttributeDelta> deltaAttributes(BulkGenerationResult that, DeltaContext context) {
            List<AttributeDelta> deltas  = null;

            // The policy is looked up under the same string as TYPE_ID.
            ClassDeltaPolicy classPolicy = context.getPolicy("_flight_rpl_BulkGenerationResult");

            if (classPolicy == null) {
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._message.delta(this._message, that._message, context));
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._ok.delta(_okNull ? null : this._ok, that._okNull ? null : that._ok, context));
            } else {
                if (classPolicy.containsAttribute(Attributes.message))
                {
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.message);
                    deltas = AttributeEngine.add(deltas,
                        Engine.instance._message.delta(this._message, that._message, algorithm, context));
                }
                if (classPolicy.containsAttribute(Attributes.ok))
                {
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ok);
                    deltas = AttributeEngine.add(deltas,
                        Engine.instance._ok.delta(_okNull ? null : this._ok, that._okNull ? null : that._ok, algorithm, context));
                }
            }
            return deltas;
        }

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

        /**
         * Holds one AttributeEngine per attribute, which the instance methods reach through the
         * static singleton.
         */
        public static class Engine extends ClassEngine {

            protected Engine(Class<?> type,
                                 boolean isAbstract,
                                 boolean isFinal) {
                super ( (Class) type, isAbstract, isFinal);
            }

            public BulkGenerationResult create()
            {
                return new BulkGenerationResult();
            }

            /**
             * Both attribute engines share the one affectingContexts set. Each gets its own empty
             * maps of contextual engines and optionality, so only the default engines apply.
             */
            protected void initialise  ()
            {
                super.initialise();

                java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
                _message =
                        new AttributeEngine<BulkGenerationResult.Attributes>(
                            BulkGenerationResult.Attributes.message,
                            true,
                            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                // Fresh maps are created here so that ok does not share message's contextual maps.
                defaultEngine = new BooleanTypeEngine();
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
                _ok =
                        new AttributeEngine<BulkGenerationResult.Attributes>(
                            BulkGenerationResult.Attributes.ok,
                            true,
                            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            /**
             * Public fields assigned only in initialise, and null until it has run.
             */
            public AttributeEngine<BulkGenerationResult.Attributes> _message;
            public AttributeEngine<BulkGenerationResult.Attributes> _ok;

            /**
             * Singleton registered for BulkGenerationResult as neither abstract nor final.
             */
            public final static Engine instance = new Engine(BulkGenerationResult.class, false, false);
        }

   }
