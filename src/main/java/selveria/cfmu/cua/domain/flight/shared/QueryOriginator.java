package selveria.cfmu.cua.domain.flight.shared;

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

/**
 * Model class holding three optional string attributes. Copying, equality, validation and delta
 * all go through the attribute engines in Engine.instance, always in the order machine, session,
 * userId.
 */
public class QueryOriginator implements ModelClass
{
    private static final long serialVersionUID = 1L;
    

    /**
     * delta compares this id to decide whether another object can be diffed attribute by
     * attribute. It is also the key used to look up a class delta policy.
     */
    public static final String TYPE_ID = "_flight_shared_QueryOriginator";


    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    private String _machine;

    public void setMachine(final String _machine)
    {
        this._machine = _machine;
    }

    public String getMachine()
    {
        return _machine;
    }

    private String _session;

    public void setSession(final String _session)
    {
        this._session = _session;
    }

    public String getSession()
    {
        return _session;
    }

    private String _userId;

    public void setUserId(final String _userId)
    {
        this._userId = _userId;
    }

    public String getUserId()
    {
        return _userId;
    }

    // --- JAVA HASH-CODE AND EQUALS --

    /**
     * The hash-code is 0 always.
     *
     * @return 0.
     */
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0. This agrees with equals for any field values, since equal
        // objects always share a hash. The cost is that all instances fall into one bucket of a
        // hash-based collection.
        int hashCode = 0;

        return hashCode;
    }

    /**
     * Tests for equality with the given object. If the given object is a
     * ComplexModelObject and a "deep" comparison as per
     * #deepEquals(ComplexModelObject, EqualsContext) is
     * satisfied, this method answers true, false otherwise.
     * @param o the object to compare.
     * @return true if this object and the given object are equal.
     * @see Object#equals(Object)
     * @see #hashCode
     */
    @Override
    public final boolean equals(final Object o)
    {
        // Null, or any object that is not a ComplexModelObject, gives false. Each call builds a
        // fresh IEM EqualsContext, so no state is carried between comparisons.
        return ((o instanceof ComplexModelObject)
                && deepEquals((ComplexModelObject)o,
                              new EqualsContext(ExchangeModelType.IEM)));
    }

    // --- VALIDATION CHECKERS ---

    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Validate this instance.
     *
     * @param role the role for which we are validating the message.
     *
     * @return the results of validation.
     */
    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        // When no version is given, validation uses CURRENT_VERSION, which is built from the
        // numbers 24, 0, 0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this instance.
     *
     * @param role the role for which we are validating the message.
     * @param version the NM version to validate the instance against.
     *
     * @return the results of validation.
     */
    @Override
    public final ClassTypeValidationError validate(final String role,
                                                   final NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    /**
     * Validate this instance against the default model version.
     *
     * @param context the validation-context.
     *
     * @return the results of validation.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    // NOTE: javadoc inherited.
    @Override
    public final ClassTypeDelta delta(final ModelObject o)
    {
        // Each call gets a new IEM DeltaContext, so pairs visited in earlier deltas are not
        // reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public QueryOriginator copy()
    {
        // A deep copy made with a fresh IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compare this instance for equality with the given object.
     * @param o the object with which to do the comparison.
     * @param context the equals note-keeper.
     * @return true if the given object is deeply equal to this instance,
     * false otherwise.
     */
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context)
    {
        // The same reference is equal without comparing any attributes.
        boolean equals = this == o;

        // Only a QueryOriginator or a subclass can compare equal. Any other type, or null, gives
        // false.
        if (!equals && (o instanceof QueryOriginator))
        {
            QueryOriginator that = (QueryOriginator) o;

            //@formatter:off
            equals = (Engine.instance._machine.deepEquals(_machine, that._machine, context) &&
                      Engine.instance._session.deepEquals(_session, that._session, context) &&
                      Engine.instance._userId.deepEquals(_userId, that._userId, context));
            //@formatter:on
        }
        return equals;
    }

    /**
     * Definition of version requirements for attributes (Static).
     */
    public enum Attributes implements Versioned
    {
        machine,
        session,
        userId;

        /**
         * All attributes are supported by every NM version.
         */
        @Override
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }


    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError validationError = null;

        // The context records visited instances. A graph that reaches this instance twice, or in a
        // cycle, is validated once, and later visits return the stored result.
        if (context.wasVisited(this))
        {
            validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking before validating stops recursion. A cycle that leads back here during
            // validateClass finds the instance already visited and does not validate it again.
            context.setVisited(this);

            //perform validation on this class.
            validationError = validateClass(context, version);

            //remember details of this class validation.
            context.setVisitedDetails(this, validationError);
        }
        return validationError;
    }

    /**
     * Validate this instance over its attributes.
     * @param context the validation-context.
     * @param version the NM version to validate against.
     * @return the validation error.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version)
    {
        ClassTypeValidationError classValidationError = null;

        // isSupportedBy always returns true in this class, so this branch is never taken and only
        // attribute errors can be reported.
        if (!isSupportedBy(version))
        {
            classValidationError = new ClassTypeValidationError();
            classValidationError.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attrValidationErrorList =
                                validateAttributes(context, version);

        // This class contributes no element errors and no grouped errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), classValidationError,
                                   attrValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Validate the attributes for QueryOriginator.
     * @param context the validation-context.
     * @param version the NM version.
     * @return the list of attribute validation errors.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version)
    {
        // Starts as null. Each add call receives the list built so far together with the result
        // for one attribute.
        List<AttributeValidationError> attributeErrors = null;

        //attributes
        //@formatter:off
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._machine.validate(_machine, context, version));
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._session.validate(_session, context, version));
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._userId.validate(_userId, context, version));
        //@formatter:on


            return attributeErrors;
    }

    // NOTE: javadoc inherited.
    @Override
    public QueryOriginator deepCopy(final CopyContext context)
    {
        // The clone starts empty and gets its attributes from deepCopyAttributes, which subclasses
        // can extend because it is protected.
        QueryOriginator _clone = new QueryOriginator();
        deepCopyAttributes(_clone, context);
        return _clone;
    }

    /**
     * Deep-copy the attributes of this class.
     * @param context the copy context to use.
     * @param copy the copy object to do the copying on.
     */
    protected void deepCopyAttributes(QueryOriginator copy,
                                      final CopyContext context)
    {
        // Each string passes through its attribute engine with the shared context. The cast
        // assumes the engine returns a String for a String input.
        copy._machine = (String) Engine.instance._machine.deepCopy(this._machine,
                                                          context);
        copy._session = (String) Engine.instance._session.deepCopy(this._session,
                                                          context);
        copy._userId = (String) Engine.instance._userId.deepCopy(this._userId, context);
    }

    /**
     * Delta this instance with another ModelObject.
     * @param o the ModelObject to compare with for the delta.
     * @param context the delta context to use.
     * @return the ClassTypeDelta between the objects, or null if no differences were detected.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext context)
    {
        ClassTypeDelta classTypeDelta = null;

        //get the identity-pair for this delta checking.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        // A pair already seen in this context returns the recorded delta instead of being compared
        // again, so cyclic graphs do not recurse without end.
        if (context.wasVisited(identityPair))
        {
            classTypeDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before comparing, so a cycle back to the same pair during
            // deltaAttributes does not recurse.
            context.setVisited(identityPair);

            // A null other side yields a null delta: left is false for this instance and right is
            // true for the missing one.
            if (o == null)
            {
                classTypeDelta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);

                classTypeDelta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // Different type ids are reported only as a type-id delta. Attributes of objects
                // with different type ids are never compared.
                classTypeDelta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());

                classTypeDelta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on equal type ids meaning o is a QueryOriginator. Another class
                // returning the same id would raise ClassCastException here.
                QueryOriginator that = (QueryOriginator) o;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

                // A null list means no attribute differed, and the method then returns null for
                // this pair.
                if (attributeDeltaList != null)
                {
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(typeId());

                    AttributeDelta[] attributeDelta = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDelta);

                    classTypeDelta.setAttributeDeltas(attributeDelta);
                }
            }

            //if a delta was found - it should be remembered for cyclical safety.
            if (classTypeDelta != null)
            {
                // Only a found delta is recorded. For an equal pair no details are stored.
                context.setVisitedDetails(identityPair, classTypeDelta);
            }
        }

        return classTypeDelta;
    }

    /**
     * Determine the delta over attribute values only.
     * @param that the QueryOriginator instance to compare with.
     * @param context the delta context to use.
     * @return the list of attribute deltas generated between the objects, or null if no differences were detected.
     */
    protected List<AttributeDelta> deltaAttributes(final QueryOriginator that,
                                                   final DeltaContext context)
    {
        // With no policy for TYPE_ID, all three attributes are compared with their default
        // algorithms. With a policy, only the attributes it contains are compared, each with the
        // algorithm it names, and the rest are ignored.
        List<AttributeDelta> attributeDeltas = null;

        //get the class-delta policy.
        ClassDeltaPolicy classPolicy =
                            context.getPolicy(TYPE_ID);

        //default attribute deltas - no policy object.
        if (classPolicy == null)
        {
            //@formatter:off
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._machine.delta(_machine, that._machine, context));
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._session.delta(_session, that._session, context));
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._userId.delta(_userId, that._userId, context));
            //@formatter:on
        }
        //policy spec for attribute deltas.
        else
        {
            // For example, a policy containing only userId yields at most one attribute delta, for
            // userId, even when machine and session differ.
            if (classPolicy.containsAttribute(Attributes.machine))
            {
                TypeDeltaAlgorithm attrDeltaAlgorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.machine);

                //@formatter:off
                attributeDeltas = AttributeEngine.add(attributeDeltas,
                                  Engine.instance._machine.delta(_machine, that._machine, attrDeltaAlgorithm, context));
                //@formatter:on
            }
            if (classPolicy.containsAttribute(Attributes.session))
            {
                TypeDeltaAlgorithm attrDeltaAlgorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.session);

                //@formatter:off
                attributeDeltas = AttributeEngine.add(attributeDeltas,
                                  Engine.instance._session.delta(_session, that._session, attrDeltaAlgorithm, context));
                //@formatter:on
            }
            if (classPolicy.containsAttribute(Attributes.userId))
            {
                TypeDeltaAlgorithm attrDeltaAlgorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.userId);

                //@formatter:off
                attributeDeltas = AttributeEngine.add(attributeDeltas,
                                  Engine.instance._userId.delta(_userId, that._userId, attrDeltaAlgorithm, context));
                //@formatter:on
            }
        }

        return attributeDeltas;
    }


    /**
     * Every NM version supports this class, which makes the unsupported-version branch in
     * validateClass unreachable.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }


    /**
     * Engine holding the attribute engines of this class.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Engine conforms to singleton design.
         */
        public  static final Engine instance = new Engine(QueryOriginator.class, false, false);

        /**
         *  String.
         */
        public AttributeEngine<Attributes> _machine;

        /**
         *  String.
         */
        public AttributeEngine<Attributes> _session;

        /**
         *  String.
         */
        public AttributeEngine<Attributes> _userId;


        /**
         * Protected constructor.
         * @param type the class that is managed by this ClassEngine.
         * @param isAbstract is the class of this engine abstract?
         * @param isFinal is the class of this engine final?
         */
        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal)
        {
            // The raw Class cast lets the wildcard-typed argument pass to the ClassEngine
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }

        // NOTE: javadoc inherited.
        @Override
        protected void initialise()
        {
            super.initialise();

            // A single set shared by all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> providedAttrContexts = new HashSet<>();

            // All three attributes get identically configured StringTypeEngine instances. Their
            // contextual engine and optionality maps are empty when handed over.
            TypeEngine _machine_TE = new StringTypeEngine(ExchangeModelType.IEM,
                        null, null, false, false,
                    null, null
            );
            
            //contextual engines for _machine.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _machine_CTE_map = new HashMap<>();

            //contextual optionality for _machine.
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _machine_CO_map = new HashMap<>();

            //engine for _machine.
            //@formatter:off
            _machine = new AttributeEngine<>(
                                         Attributes.machine,
                                         true,
                                         _machine_TE,
                                         _machine_CTE_map,
                                         _machine_CO_map,
                                         providedAttrContexts
            );
            //@formatter:on

            TypeEngine _session_TE = new StringTypeEngine(ExchangeModelType.IEM,
                        null, null, false, false,
                    null, null
            );
            
            //contextual engines for _session.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _session_CTE_map = new HashMap<>();

            //contextual optionality for _session.
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _session_CO_map = new HashMap<>();

            //engine for _session.
            //@formatter:off
            _session = new AttributeEngine<>(
                                         Attributes.session,
                                         true,
                                         _session_TE,
                                         _session_CTE_map,
                                         _session_CO_map,
                                         providedAttrContexts
            );
            //@formatter:on

            TypeEngine _userId_TE = new StringTypeEngine(ExchangeModelType.IEM,
                        null, null, false, false,
                    null, null
            );
            
            //contextual engines for _userId.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _userId_CTE_map = new HashMap<>();

            //contextual optionality for _userId.
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _userId_CO_map = new HashMap<>();

            //engine for _userId.
            //@formatter:off
            _userId = new AttributeEngine<>(
                                         Attributes.userId,
                                         true,
                                         _userId_TE,
                                         _userId_CTE_map,
                                         _userId_CO_map,
                                         providedAttrContexts
            );
            //@formatter:on
        }

        @Override
        public QueryOriginator create()
        {
            // The new instance has all three strings null.
            return new QueryOriginator();
        }
    }
}
