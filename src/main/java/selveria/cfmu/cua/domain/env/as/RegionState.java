package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

import java.util.List;
import java.util.Map;

/**
* <code>RegionState</code> - state of a region. It extends ComposedAirspaceState and adds
* an airspace indicator and airspace blocks.
*/
public class RegionState extends ComposedAirspaceState
{
  /**
  * version uid.
  */
  private static final long serialVersionUID = 1L;

  /**
  * IEM type identifier.
  */
  public static final String TYPE_ID = "_env_as_RegionState";

  private String _airspaceIndicator;

  private SpaceBlock[] _airspaceBlocks;

  // ***************************************
  // Model
  // ***************************************

  public enum Attributes implements Versioned
  {
      period,
      capacities,
      name,
      note,
      skipIn,
      skipOut,
      displayName,
      composedAirspaces,
      airspaceIndicator,
      airspaceBlocks;

      /**
       * Every attribute is supported in every NMVersion.
       */
      public boolean isSupportedBy(final NMVersion version)
      {
          boolean supported = true;
          return supported;
      }
  }

  // -------------------------------------------------------------------------
  // CLASS MODEL
  // -------------------------------------------------------------------------

    /**
     * Class type engine to handle the creation, management and validation of
     * object properties and persistence.
     */
    static public class Engine extends ComposedAirspaceState.Engine
    {
        /**
         * Singleton instance of this class type engine.
         */
        public final static Engine instance = new Engine(RegionState.class, false, false);

        // Attribute engines.

        /**
         * IRState : airspaceIndicator
         * <p/>
         * The attribute <code>airspaceIndicator</code> of type <code>String</code> is mandatory.
         */
        public AttributeEngine<Attributes> _airspaceIndicator;

        /**
         * IRState : airspaceBlocks
         * <p/>
         * The attribute <code>airspaceBlocks</code> of type <code>SpaceBlock[]</code> is mandatory.
         */
        public AttributeEngine<Attributes> _airspaceBlocks;

        /**
         * Constructor.
         *
         * @param type       non-primitive type the engine is for.
         * @param isAbstract true if type is abstract false otherwise.
         * @param isFinal    true if type is concrete false otherwise.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Inherited attribute engines are set up first; this engine adds airspaceIndicator and
            // airspaceBlocks.
            super.initialise();

            // Contexts, shared by all attribute engines
            java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();

            // Attribute engine "_airspaceIndicator"
            {
                // Engine - STRING
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                // Contextual engines map
                java.util.Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();

                // Contextual optionality map
                java.util.Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();

                // affectingContexts is one set shared by both attribute engines, so anything added
                // to it applies to both. Each engine's contextual maps stay empty, so its default
                // engine is used in every context.
                _airspaceIndicator = new AttributeEngine<Attributes>(Attributes.airspaceIndicator,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            // Attribute engine "_airspaceBlocks"
            {
                // Engine - SpaceBlock[]
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                        new ClassTypeEngine(SpaceBlock.Engine.instance));

                // Contextual array engines map
                java.util.Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();

                // Contextual optionality map
                java.util.Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();

                // Array elements go through a ClassTypeEngine over SpaceBlock.Engine.instance, so
                // SpaceBlock's own engine governs each block. That instance is read while this
                // engine initialises.
                _airspaceBlocks = new AttributeEngine<Attributes>(Attributes.airspaceBlocks,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

        }

        @Override
        public RegionState create()
        {
            // The engine is built with isAbstract false, so it can instantiate RegionState
            // directly.
            return new RegionState();
        }
    }

  // -------------------------------------------------------------------------
  // ComplexModelObject IMPLEMENTATION
  // -------------------------------------------------------------------------
  
  @Override 
  public String typeId()
  {
      return TYPE_ID;
  }

  @Override 
  public Object deltaId()
  {
      // The object itself is its delta identity, so distinct but deep-equal states count as
      // different delta ids.
      return this;
  }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when the invoker is RegionState or its direct superclass,
        // ComposedAirspaceState; any other invoker is passed up the chain.
        return invokerClass != RegionState.class && invokerClass != RegionState.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
    }

  // -------------------------------------------------------------------------
  // METHODS
  // -------------------------------------------------------------------------

    /**
     * Sets the attribute <code>airspaceIndicator</code>.
     *
     * @param _airspaceIndicator airspaceIndicator to set.
     */
    public void setAirspaceIndicator(String _airspaceIndicator)
    {
        this._airspaceIndicator = _airspaceIndicator;
    }

    /**
     * Gets the attribute <code>airspaceIndicator</code>.
     *
     * @return the attribute <code>airspaceIndicator</code>.
     */
    public String getAirspaceIndicator()
    {
        return _airspaceIndicator;
    }

    /**
     * Sets the attribute <code>airspaceBlocks</code>.
     *
     * @param _airspaceBlocks airspaceBlocks to set.
     */
    public void setAirspaceBlocks(SpaceBlock[] _airspaceBlocks)
    {
        // The array is stored as given, not copied, so later changes the caller makes to its
        // elements are seen here.
        this._airspaceBlocks = _airspaceBlocks;
    }

    /**
     * Gets the attribute <code>airspaceBlocks</code>.
     *
     * @return the attribute <code>airspaceBlocks</code>.
     */
    public SpaceBlock[] getAirspaceBlocks()
    {
        // Returns the held array itself; writing into it changes this state.
        return _airspaceBlocks;
    }

  // -------------------------------------------------------------------------
  // EQUALITY BEHAVIOUR
  // -------------------------------------------------------------------------

  @Override 
  public int hashCode()
  {
    // Only the inherited hash is used; neither airspaceIndicator nor airspaceBlocks plays any part
    // in it.
    int code= super.hashCode()  ;
    return code;
  }

  // Model state behaviour

  @Override
  public RegionState copy()
  {
    // Each call uses a new IEM CopyContext, so nothing recorded during one copy is reused by
    // another.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
      // The same instance is equal without further checks. Otherwise the inherited attributes are
      // compared first, and instanceof guards the cast.
      boolean equals = this == o;    
      if ( equals == false && super.deepEquals(o, context)
         && o instanceof RegionState) 
      {
        RegionState that = (RegionState)o;

        // Because of short-circuit evaluation, airspaceBlocks is compared only when the indicators
        // are deep-equal.
        equals = RegionState.Engine.instance._airspaceIndicator.deepEquals(_airspaceIndicator, that._airspaceIndicator, context)
              && RegionState.Engine.instance._airspaceBlocks.deepEquals(_airspaceBlocks, that._airspaceBlocks, context);
      }

      return equals;
  }

  // -------------------------------------------------------------------------
  // VALIDATION
  // -------------------------------------------------------------------------

  /**
   * Validates this model object. An object or attribute always validates itself, calls its own
   * sub-objects validation and returns its result. Each entity can return the
   * same object to return a "valid" result otherwise specific errors are
   * created (see hierarchy of the validation.error package).
   * Caution: It is necessary to check for recursion as
   * there can be cycles within a graph. This is achieved by the visitation
   * table. Note that object contents must be visited before assigning the
   * validation errors to prevent early returning incorrect / incomplete errors
   * in the case of an object graph with cycles.
   * <br>If any created error background object contains nested objects errors
   * can be added to it directly instead of returning a distinct structure.
   * <br>The validate method of type engines will take care of explicitly
   * invoking context recording.
   * <br>Note that the context flag can be used to store whether optional
   * reference attributes were found. Those attributes, without -P means should
   * best referenced objects be present, can be added some delayed restricted
   * validation. This should be done in a context engine implementation.validate
   * method.
   *
   * @param context ValidationContext the set of validation context flags to
   *        apply on this object and non-primitive attributes (detailed objects).
   *        Cumulative contexts are allowed.
   * @param version current service model version.
   * @return the related class type validation error if any, null if no errors.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // An object already visited returns its recorded details instead of being validated again, so
    // cycles through shared blocks do not recurse forever.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validation, so a path that leads back here does not
      // re-enter validateClass. The result is recorded only afterwards.
      context.setVisited(this);
      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }

  // Model state behaviour

  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Superclass errors come first; they are then merged with this class's attribute errors under
    // this TYPE_ID.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    
    error = ClassTypeEngine.add(typeId(),
                                error,
                                attributeValidationErrorList,
                                emElementErrorsStr,
                                validationErrorsStr);
    
    return error;
  }


  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // Errors for both attributes go into one list, airspaceIndicator first and then
    // airspaceBlocks.
    AttributeValidationError attributeValidationError = Engine.instance._airspaceIndicator.validate(_airspaceIndicator, context, version);
    errors = AttributeEngine.add(errors, attributeValidationError);

    // Detailed object "_airspaceBlocks": SpaceBlock[]
    attributeValidationError = Engine.instance._airspaceBlocks.validate(_airspaceBlocks, context, version);
    errors = AttributeEngine.add(errors, attributeValidationError);

    return errors;
  }
        
  // -------------------------------------------------------------------------
  // COPY
  // -------------------------------------------------------------------------

  // Model state behaviour

  /**
   * Makes a deep copy of this object.
   * Note that there is intentionally no "copy" method in the Copyable interface to
   * prevent the dispatching of a 0-argument virtual method by scoop.
   *
   * @param context store of repeating contents and relationships about the copied
   *     tree elements.
   */
  @Override
  public RegionState deepCopy(CopyContext context)
  {
    // A new empty RegionState is filled by deepCopyAttributes, superclass attributes first.
    RegionState copy = new RegionState();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Makes a deep copy of this object. Descendant deep copy methods should
   * invoke their parents then deep copy their new attributes (they must
   * implement the Copyable interface). None of the other models must
   * be copied, this is the responsibility of the parent container (with the
   * exception of centre and content of common timed information and airport
   * properties. This is because only one instance of those 
   * must be copied for every container model.).
   * Note that there is intentionally no "copy" method on the Copyable as we
   * cannot guarantee the dispatching of a 0-argument virtual method by scoop.
   *
   * @param copy RegionState containing the copied attributes (if necessary only).
   * @param context store of repeating contents and relationships about the copied
   *     tree elements.
   */
  protected void deepCopyAttributes(RegionState copy, CopyContext context)
  {
    // Inherited attributes must be copied before the two declared here.
    super.deepCopyAttributes(copy, context);

    copy._airspaceIndicator = (String) Engine.instance._airspaceIndicator.deepCopy(_airspaceIndicator, context);
    // Copied through the array engine built in initialise, which holds the SpaceBlock class
    // engine, rather than by sharing the reference.
    copy._airspaceBlocks = (SpaceBlock[]) Engine.instance._airspaceBlocks.deepCopy(_airspaceBlocks, context);
  }
  
    // -------------------------------------------------------------------------
    // DELTA
    // -------------------------------------------------------------------------

    /**
     * Determines the difference between this object and the given recent modified model
     * object (the parameter). Descendant delta methods should invoke their
     * parents then delta their new attributes.
     *
     * @param o            Model object to delta with.
     * @param context      store of relationships between the two trees being compared.
     * @return ClassTypeDelta containing the deltas, null if there are no deltas.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of this and o is the visit key, so each comparison is done once even when it is
        // reached along several paths.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // Compare the object to the other

            if (o == null)
            {
                // When o is null, only the null delta is recorded, left FALSE and right TRUE, and
                // no attributes are compared.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Different type ids yield only a typeIdDelta, this id on the left and o's on the
                // right; attributes are not compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft((String) typeId());
                typeIdDelta.setRight((String) o.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reached only when the type ids match. A null list means no attribute
                // differences, and the result then stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RegionState)o, context);
                if ((attributeDeltaList != null))
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored against the pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
   * Determines the difference between this and the given recent modified model
   * object (the parameter). Descendant delta methods should invoke their
   * parents then delta their new attributes.
   *
   * @param that the most recent of the two objects being delta'd (the
   *      previous being this object).
   * @param context store of relationships between the two trees being compared.
   * @return any differences between this and that.
   */
    protected List<AttributeDelta> deltaAttributes(RegionState that, DeltaContext context)
    {
        // This object is the older state and that is the newer one.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(RegionState.TYPE_ID);
        // With no delta policy registered for RegionState, both attributes are always compared
        // with their engines' default algorithms.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceBlocks.delta(_airspaceBlocks, that._airspaceBlocks, context));
        }
        else
        {
            // With a policy, each attribute is checked on its own and compared only if listed,
            // using the algorithm the policy names for it. For example, a policy that lists only
            // airspaceBlocks produces no airspaceIndicator delta.
            if (classPolicy.containsAttribute(RegionState.Attributes.airspaceIndicator))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RegionState.Attributes.airspaceIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(_airspaceIndicator, that._airspaceIndicator, algorithm, context));
            }
            if (classPolicy.containsAttribute(RegionState.Attributes.airspaceBlocks))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RegionState.Attributes.airspaceBlocks);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceBlocks.delta(_airspaceBlocks, that._airspaceBlocks, algorithm, context));
            }
        }

        return deltas;
    }

}
